package com.belvovia.belvovia.ui.reset_password

import com.belvovia.belvovia.R
import app.ui.binding.FragmentResetPasswordFinishBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.BaseFragment
import com.belvovia.core.BaseViewModel
import kotlinx.collections.immutable.implementations.immutableMap.x_2
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ResetPasswordFinishFragment : BaseFragment(R.layout.fragment_reset_password_finish) {
    override val binding: FragmentResetPasswordFinishBinding by x_2.A(this, FragmentResetPasswordFinishBinding::bind)
    /**
     * Activity-scoped, so this screen shares one ResetPasswordViewModel with the other fragments
     * in the same activity.
     */
    override val viewModel: BaseViewModel by sharedViewModel<ResetPasswordViewModel>()

    override fun onViewReady() {
        binding.btnBackToAccount.setSafeOnClickListener {
            requireActivity().onBackPressed()
        }

        // Closes the whole host activity, unlike the back button, which only goes back one step.
        binding.btnFinish.setSafeOnClickListener {
            requireActivity().finish()
        }
    }
}
