package com.belvovia.belvovia.ui.registration.otp

import com.belvovia.belvovia.common.viewmodel.OtpViewModel
import com.belvovia.belvovia.data.network.repository.AuthRepository

class RegistrationOtpViewModel(
    private val authRepository: AuthRepository,
) : OtpViewModel() {

    /**
     * Both requests run through launchWithLoading and return nothing to the caller directly.
     */
    override fun confirmOtp(email: String, otp: String) {
        launchWithLoading { authRepository.confirmOtp(email, otp) }
    }

    override fun resendOtp(email: String) {
        launchWithLoading { authRepository.resendOtp(email) }
    }
}
