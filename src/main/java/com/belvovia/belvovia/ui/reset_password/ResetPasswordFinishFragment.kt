/*
 * Final step of the password reset flow, giving the user two exits: step back through the
 * activity's back handling, or close the hosting activity.
 */
package com.belvovia.belvovia.ui.reset_password

import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentResetPasswordFinishBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.BaseFragment
import com.belvovia.core.BaseViewModel
import com.belvovia.core.extensions.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ResetPasswordFinishFragment : BaseFragment(R.layout.fragment_reset_password_finish) {
    override val binding: FragmentResetPasswordFinishBinding by viewBinding(FragmentResetPasswordFinishBinding::bind)
    /**
     * Scoped to the activity, so every fragment in the flow gets the same ResetPasswordViewModel
     * instance.
     */
    override val viewModel: BaseViewModel by sharedViewModel<ResetPasswordViewModel>()

    override fun onViewReady() {
        binding.btnBackToAccount.setSafeOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.btnFinish.setSafeOnClickListener {
            // Ends the whole activity, leaving the reset flow entirely.
            requireActivity().finish()
        }
    }
}
