/*
 * Drives the sign-in screen. Every assignment to the email and password pair recomputes
 * submitEnabled. login and socLogin run the use cases on the IO dispatcher through
 * launchWithLoading, and their outcomes leave as one-shot events. An email login whose response
 * has status 1 goes on to fetch the profile, which stores the email in preferences and posts which
 * registration step remains.
 */
package com.belvovia.belvovia.ui.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.data.network.model.response.AuthResponse
import com.belvovia.belvovia.domain.usecase.GetProfileUseCase
import com.belvovia.belvovia.domain.usecase.LoginUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.belvovia.ui.registration.RegistrationViewModel
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import validation.isValidEmail
import validation.isValidPassword

class SignInViewModel(
    private val loginUseCase: LoginUseCase,
    private val getProfileUseCase: GetProfileUseCase
) : BaseViewModel() {

    private val submitEnabledLiveData = MutableLiveData<Boolean>(false)
    val submitEnabled: LiveData<Boolean> = submitEnabledLiveData
    val loginSuccessEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<String>()
    val socialErrorCodeEvent = SingleLiveEvent<Int?>()

    val finishRegistrationStepLiveData: MutableLiveData<RegistrationViewModel.RegistrationIncompleteStep?>
            by lazy { MutableLiveData() }

    /**
     * Starts as two empty strings. Every assignment runs afterChange, even one equal to the
     * current pair, so the UI should replace the whole pair whenever either field changes.
     */
    var loginAndPassword: Pair<String, String> by LoginAndPasswordObserver("" to "")

    // Re-evaluates whether the submit button can be enabled on every change
    private inner class LoginAndPasswordObserver(initialValue: Pair<String, String>) :
        ObservableProperty<Pair<String, String>>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Pair<String, String>,
            newValue: Pair<String, String>
        ) {
            // Uses value rather than postValue, so loginAndPassword must be assigned on the main
            // thread.
            submitEnabledLiveData.value =
                newValue.first.isValidEmail() && newValue.second.isValidPassword()
        }
    }

    fun login() {
        launchWithLoading(Dispatchers.IO) {
            loginUseCase(loginAndPassword.first, loginAndPassword.second)
                .doOnSuccess { result ->
                    val responseData = result.data
                    // Status 1 means the registration has not been finished yet
                    if (responseData != null && responseData.status == 1) {
                        // Casts the non-null data to AuthResponse to read userId, which
                        // navigateToFinishReg uses to fetch the profile on the same coroutine.
                        navigateToFinishReg((result.data as AuthResponse).userId)
                    } else {
                        loginSuccessEvent.postValue(Unit)
                    }
                }
                .doOnError { result ->
                    result.error.errorMessage?.let {
                        // An error with a null message posts nothing, so the screen receives no
                        // event for it.
                        errorEvent.postValue(it)
                    }
                }
        }
    }

    fun socLogin(token: String, socialProvider: String) {
        launchWithLoading(Dispatchers.IO) {
            val result = loginUseCase.socLogin(socialProvider, token)
            if (result is Result.Success) {
                loginSuccessEvent.postValue(Unit)
            } else if (result is Result.Error) {
                // Unlike login, only the numeric error code is passed on, and it may be null.
                socialErrorCodeEvent.postValue(result.error.errorCode)
            }
        }
    }

    private suspend fun navigateToFinishReg(userId: Int) {
        getProfileUseCase(userId)
            .doOnSuccess {
                // The email is stored before the step is chosen, even when the profile data or its
                // email is null.
                preferences.put("REGISTRATION_INCOMPLETE_EMAIL", it.data?.email)
                // A confirmed email leads to the profile step; false or missing data leads to the
                // OTP step.
                if (it.data?.emailConfirm == true) {
                    finishRegistrationStepLiveData.postValue(RegistrationViewModel.RegistrationIncompleteStep.PROFILE)
                } else {
                    finishRegistrationStepLiveData.postValue(RegistrationViewModel.RegistrationIncompleteStep.OTP)
                }
            }
            .doOnError { error ->
                error.error.errorMessage?.let {
                    errorEvent.postValue(it)
                }
            }
    }
}
