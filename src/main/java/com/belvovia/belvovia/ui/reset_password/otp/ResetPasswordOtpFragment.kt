/*
 * Handles the one-time-code step of a password reset. The screen's own view model reports whether
 * the code was correct and supplies a reset token. A view model shared with the hosting activity
 * carries the email into this screen and the token out of it.
 */
package com.belvovia.belvovia.ui.reset_password.otp

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.BaseBindingFragment
import com.belvovia.belvovia.databinding.FragmentOtpBinding
import com.belvovia.belvovia.ui.reset_password.ResetPasswordViewModel
import com.belvovia.core.BaseViewModel
import com.belvovia.core.extensions.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPasswordOtpFragment : BaseBindingFragment<ResetPasswordOtpViewModel>() {

    override val binding by viewBinding(FragmentOtpBinding::bind)
    override val viewModel by viewModel<ResetPasswordOtpViewModel>()
    /**
     * Koin's sharedViewModel returns the activity-scoped instance, so the email and reset token
     * stay available after navigating to the new password screen.
     */
    private val sharedViewModel by sharedViewModel<ResetPasswordViewModel>()

    override fun initObservers() {
        super.initObservers()

        viewModel.otpCorrectLiveData
            .observe(viewLifecycleOwner, Observer {
                // Comparing with true lets a null value fall through without navigating.
                if (it == true) {
                    findNavController().navigate(R.id.action_resetPasswordOtpFragment_to_newPasswordFragment)
                }
            })

        viewModel.tokenLiveData
            .observe(viewLifecycleOwner, Observer {
                // A null token is ignored, so any token stored earlier stays in place.
                if (it != null) {
                    sharedViewModel.resetToken = it
                }
            })
    }

    override fun initViews() {
        super.initViews()

        binding.footerText.text = getString(R.string.otp_message_forget_password)
    }

    /**
     * The email is taken from the shared view model, not from this screen's view model.
     */
    override fun getEmail(): String {
        return sharedViewModel.email
    }
}
