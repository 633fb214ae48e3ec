/*
 * Runs two network calls in viewModelScope and reports them through LiveData. sendEmail goes
 * through the auth repository held by AuthStatusUseCase. updateProfile goes through the use case's
 * profile repository.
 */
package com.belvovia.belvovia.ui.settings.personaldata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.domain.usecase.AuthStatusUseCase
import com.belvovia.belvovia.domain.usecase.UpdateProfileUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.launch

class PersonalDataViewModel(
    private val sendConfirmationEmailUseCase: AuthStatusUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase
) : BaseViewModel() {
    /**
     * Both LiveData are created on first access. _messageSent is only ever set to true, so a
     * failed send leaves it unchanged.
     */
    val _messageSent by lazy { MutableLiveData<Boolean>() }
    val _success by lazy { MutableLiveData<Boolean>() }

    fun sendEmail() {
        viewModelScope.launch {
            val res = sendConfirmationEmailUseCase.authRepository.sendEmail()

            if (res is Result.Success) {
                _messageSent.value = true
            } else if (res is Result.Error) {
            }
        }
    }

    fun updateProfile(req: SaveProfileRequest) {
        viewModelScope.launch {
            val res = updateProfileUseCase.profileRepository.updateProfile(req)
            if (res is Result.Success) {
                _success.value = true
            } else if (res is Result.Error) {
                // Unlike sendEmail, a failed update is reported, so observers receive false.
                _success.value = false
            }
        }
    }
}
