/*
 * Verifies and resends registration OTP codes through AuthRepository, with each call wrapped by
 * the base loading helper.
 */
package com.belvovia.belvovia.ui.registration.otp

import com.belvovia.belvovia.common.viewmodel.OtpViewModel
import com.belvovia.belvovia.data.network.repository.AuthRepository

class RegistrationOtpViewModel(
    private val authRepository: AuthRepository,
) : OtpViewModel() {

    override fun verifyOtp(email: String, otp: String) {
        // otpCorrectLiveData is set to true only on success; failures leave it unchanged, so the
        // fragment stays put.
        launchWithLoading { authRepository.confirmOtp(email, otp).doOnSuccess { otpCorrectLiveData.value = true } }
    }

    override fun sendOtp(email: String) {
        launchWithLoading { authRepository.sendOtp(email) }
    }
}
