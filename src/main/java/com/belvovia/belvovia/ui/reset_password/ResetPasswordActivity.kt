/*
 * Hosts the reset-password flow. onCreate inflates the activity layout and checks, in a fixed
 * order, for the logo image, the navigation host container and the content layout. Only when all
 * three are present does it wrap the root in a binding and set it as the content view. The
 * Koin-resolved view model and that binding reach the base class through the viewModel and binding
 * overrides. A missing child stops creation with a NullPointerException that names the first
 * absent ID.
 */
package com.belvovia.belvovia.ui.reset_password

import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.belvovia.core.BaseActivity
import com.belvovia.core.BaseViewModel
import app.ui.binding.LayoutSwitchBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belvovia.belvovia.R

/**
 * Activity for reset password flow
 */
class ResetPasswordActivity : BaseActivity() {
    private lateinit var layoutBinding: LayoutSwitchBinding
    /**
     * Koin's viewModel delegate scopes this instance to the activity, which is what fragments
     * obtaining it through sharedViewModel receive.
     */
    private val resetPasswordViewModel: ResetPasswordViewModel by viewModel()

    override val viewModel: BaseViewModel
        get() = resetPasswordViewModel

    override val binding: ViewBinding get() = layoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and make sure its required child views are present
        val view = layoutInflater.inflate(R.layout.activity_reset_password, null, false)
        // The cast throws a ClassCastException if the layout root is not a ConstraintLayout,
        // before any child check runs.
        val layout = view as ConstraintLayout
        // missingId is moved to each ID just before that ID is looked up, so a failed lookup
        // leaves it on the absent view; e.g. logo present but nav host absent reports
        // reset_password_nav_host.
        var missingId = R.id.iv_reset_password_logo
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_reset_password_logo) != null) {
            missingId = R.id.reset_password_nav_host
            if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.reset_password_nav_host) != null) {
                missingId = R.id.reset_password_content
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.reset_password_content) != null) {
                    // layoutBinding is lateinit, so binding throws if read before this assignment,
                    // which happens only when all three children exist.
                    layoutBinding = LayoutSwitchBinding(layout, 1)
                    setContentView(layout)
                    return
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
