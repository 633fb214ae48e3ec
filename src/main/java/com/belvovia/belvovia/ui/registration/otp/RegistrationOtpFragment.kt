/*
 * Runs the OTP step of registration. The email and the stored resend countdown come from the
 * registration view model shared with the other registration screens. Verification goes through
 * the screen's own OTP view model, and this screen moves on to user data only once that model
 * reports a correct code.
 */
package com.belvovia.belvovia.ui.registration.otp

import android.view.View
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.BaseBindingFragment
import com.belvovia.belvovia.databinding.FragmentOtpBinding
import com.belvovia.belvovia.ui.registration.RegistrationViewModel
import com.belvovia.core.BaseViewModel
import com.belvovia.core.extensions.showKeyboard
import com.belvovia.core.extensions.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegistrationOtpFragment : BaseBindingFragment<RegistrationOtpViewModel>() {
    override val binding by viewBinding(FragmentOtpBinding::bind)

    /**
     * Kept under its concrete type so that otpCorrectLiveData can be observed, while viewModel
     * hands the same instance to the base class as a BaseViewModel.
     */
    private val otpViewModel: RegistrationOtpViewModel by viewModel()
    override val viewModel: BaseViewModel get() = otpViewModel

    /**
     * Obtained with sharedViewModel, so it is the activity-scoped instance that carries
     * registrationInformation and the timer value between registration fragments.
     */
    private val sharedViewModel: RegistrationViewModel by sharedViewModel()

    override fun getEmail(): String {
        // A missing email becomes an empty string rather than null.
        return sharedViewModel.registrationInformation.userEmail ?: ""
    }

    override fun initResendTimer() {
        // When no time is stored, the timer starts at 60.
        startTimer(sharedViewModel.registrationOtpTimeLiveData.value ?: 60)
        requireActivity().showKeyboard()
    }

    override fun initObservers() {
        super.initObservers()
        // Bound to viewLifecycleOwner, so the observer is dropped with the view; false or null
        // values never navigate.
        otpViewModel.otpCorrectLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                findNavController().navigate(R.id.action_registrationOtpFragment_to_userDataFragment)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        binding.container.visibility = View.GONE
        // The empty callback is tied to viewLifecycleOwner, so back presses stay swallowed only
        // while this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Do nothing, to prevent back navigation
        }
    }
}
