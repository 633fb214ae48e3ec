/*
 * Runs the two-step password reset: checkEmail requests a reset code and resetPassword submits a
 * code, each through AuthRepository inside viewModelScope. Success flips a Boolean LiveData to
 * true for the screen to observe. A NetworkException's error body goes to BaseViewModel's
 * showErrors, and other error types are dropped silently.
 */
package com.belvovia.belvovia.ui.reset_password

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.network.repository.AuthRepository
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.CallException
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.launch

class ResetPasswordViewModel(private val authRepository: AuthRepository) : BaseViewModel() {
    /**
     * Starts false and is only ever set to true here, so each later successful check emits true
     * again.
     */
    val emailCheckedLiveData by lazy {
        MutableLiveData<Boolean>(false)
    }

    val emailErrorLiveData by lazy {
        MutableLiveData<Int?>()
    }

    val passwordErrorLiveData by lazy {
        MutableLiveData<Int?>()
    }
    val confirmPasswordErrorLiveData by lazy {
        MutableLiveData<Int?>()
    }

    val passwordResetLiveData by lazy {
        MutableLiveData<Boolean>(false)
    }

    /**
     * Neither property is assigned in this class, and checkEmail's parameter shadows email instead
     * of storing it.
     */
    var email = ""
    var resetToken = ""

    fun checkEmail(email: String) {
        // viewModelScope runs on the main dispatcher, so assigning LiveData values directly is
        // allowed, and the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            authRepository.requestPasswordResetCode(email)
                .doOnSuccess {
                    emailCheckedLiveData.value = true
                }.doOnError { error ->
                    when (val exception = error.error) {
                        is CallException.NetworkException -> showErrors(exception.errorBody)
                        else -> {}
                    }
                }
        }
    }

    fun resetPassword(code: String) {
        viewModelScope.launch {
            // Sends the resetToken property rather than a parameter, so it must be set before this
            // call; only NetworkException errors reach showErrors.
            authRepository.resetPassword(resetToken, code)
                .doOnSuccess {
                    passwordResetLiveData.value = true
                }.doOnError { error ->
                    when (val exception = error.error) {
                        is CallException.NetworkException -> showErrors(exception.errorBody)
                        else -> {}
                    }
                }
        }
    }

}
