/*
 * Runs the password-reset code step: sendOtp asks the repository to send a code, and verifyOtp
 * checks the entered code, then publishes a token and a pass/fail flag. Both run through
 * launchWithLoading from OtpViewModel, and NetworkException failures pass their error body to
 * showErrors.
 */
package com.belvovia.belvovia.ui.reset_password.otp

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.common.viewmodel.OtpViewModel
import com.belvovia.belvovia.data.network.repository.AuthRepository
import com.belvovia.core.data.network.CallException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetPasswordOtpViewModel(
    private val authRepository: AuthRepository
) : OtpViewModel() {

    /**
     * Starts as an empty string, and becomes null if a successful result has no data.
     */
    val tokenLiveData by lazy { MutableLiveData("") }

    override fun verifyOtp(email: String, otp: String) {
        launchWithLoading {
            authRepository.checkPasswordResetCode(email, otp).doOnSuccess { result ->
                withContext(Dispatchers.Main) {
                    // Set on the main thread before the flag below, so observers of
                    // otpCorrectLiveData can already read the token.
                    tokenLiveData.value = result.data?.let { it.token }
                }
                otpCorrectLiveData.value = true
            }.doOnError { failure ->
                if (failure.error is CallException.NetworkException) {
                    // Only network failures carry an error body to show; any failure still marks
                    // the code incorrect below.
                    showErrors((failure.error as CallException.NetworkException).errorBody)
                }
                otpCorrectLiveData.value = false
            }
        }

    }

    override fun sendOtp(email: String) {
        launchWithLoading {
            // Success is not observed here; only a failure produces output, through showErrors.
            authRepository.requestPasswordResetCode(email)
                .doOnError { failure ->
                    if (failure.error is CallException.NetworkException) {
                        showErrors((failure.error as CallException.NetworkException).errorBody)
                    }
                }
        }
    }
}
