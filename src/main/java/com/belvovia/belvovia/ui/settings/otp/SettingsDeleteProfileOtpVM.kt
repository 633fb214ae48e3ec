/*
 * Handles the one-time-code step of deleting the profile. sendOtp calls deleteProfile in
 * viewModelScope and never reads its result. verifyOtp sends the entered code in a
 * DeleteProfileRequest under launchWithLoading. On success the account is signed out and
 * otpCorrectLiveData becomes true; on any error it becomes false.
 */
package com.belvovia.belvovia.ui.settings.otp

import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.viewmodel.OtpViewModel
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.network.model.request.DeleteProfileRequest
import com.belvovia.belvovia.data.network.repository.ProfileRepository
import com.belvovia.core.data.network.CallException
import kotlinx.coroutines.launch

class SettingsDeleteProfileOtpVM(
    private val accountRepository: AccountRepository,
    private val profileRepository: ProfileRepository
) : OtpViewModel() {

    override fun verifyOtp(email: String, otp: String) {
        launchWithLoading {
            profileRepository.confirmDeleteProfile(
                DeleteProfileRequest(otp)
            ).doOnSuccess {
                accountRepository.signOut()
                otpCorrectLiveData.value = true
            }.doOnError {
                (it.error as? CallException.NetworkException)?.let { exception ->
                    showErrors(exception.errorBody)
                }
                otpCorrectLiveData.value = false
            }
        }
    }

    // Reenviar el OTP vuelve a solicitar el borrado del perfil.
    override fun sendOtp(email: String) {
        viewModelScope.launch {
            profileRepository.deleteProfile()
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
