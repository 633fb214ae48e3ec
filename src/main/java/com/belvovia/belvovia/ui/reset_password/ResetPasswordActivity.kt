package com.belvovia.belvovia.ui.reset_password

import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.belvovia.core.BaseActivity
import com.belvovia.core.BaseViewModel
import app.ui.binding.LayoutSwitchBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewbinding.ViewBinding
import views.ViewUtils

/**
 * Activity for reset password flow
 */
class ResetPasswordActivity : BaseActivity() {
    private lateinit var binding: LayoutSwitchBinding
    private val viewModel: ResetPasswordViewModel by viewModel()

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun getBinding(): ViewBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and make sure its required child views are present
        val view = layoutInflater.inflate(2131558432, null, false)
        val layout = view as ConstraintLayout
        // missingId is advanced before each lookup, so on failure it holds the first child that
        // was not found; the checks run in this fixed order.
        var missingId = 2131362752
        if (ViewUtils.findChildViewById<ImageView>(view, 2131362752) != null) {
            missingId = 2131362896
            if (ViewUtils.findChildViewById<FragmentContainerView>(view, 2131362896) != null) {
                missingId = 2131363541
                if (ViewUtils.findChildViewById<ConstraintLayout>(view, 2131363541) != null) {
                    // binding is lateinit, so getBinding throws if read before this assignment,
                    // which happens only when all three children exist.
                    binding = LayoutSwitchBinding(layout, 1)
                    setContentView(layout)
                    return
                }
            }
        }
        // Any absent child ends here, and the message carries its resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
