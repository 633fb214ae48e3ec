/*
 * Holds the change-password state for the fragment in two lazily created LiveData flags, one for
 * whether the passwords match and one for the result of the change. It checks that the current
 * password is present, then calls the auth use case on the IO dispatcher and posts whether the
 * call succeeded.
 */
package com.belvovia.belvovia.ui.settings.changepassword

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.request.ChangePasswordRequest
import com.belvovia.belvovia.domain.usecase.AuthTokenUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.Dispatchers

class ChangePasswordViewModel(private val changePasswordUseCase: AuthTokenUseCase) :
    BaseViewModel() {

    /**
     * The Lazy wrapper means the MutableLiveData is only created the first time value is read.
     */
    val _valid: Lazy<MutableLiveData<Boolean?>> = lazy {
        MutableLiveData<Boolean?>()
    }
    val _successChanges: Lazy<MutableLiveData<Boolean?>> = lazy {
        MutableLiveData<Boolean?>()
    }

    /**
     * An empty or null current password only sets an error resource id, so no request is made.
     */
    fun changePass(oldPass: String?, newPass: String) {
        if (oldPass.isNullOrEmpty()) {
            errorMessageResLiveData.value = R.string.please_provide_current_password
        } else {
            launchWithLoading(Dispatchers.IO) {
                val request =
                    ChangePasswordRequest(
                        oldPass,
                        newPass
                    )
                // postValue is used because this block runs on Dispatchers.IO, not the main
                // thread.
                when (changePasswordUseCase.changePass(request)) {
                    is Result.Success -> _successChanges.value.postValue(true)
                    is Result.Error -> _successChanges.value.postValue(false)
                }

            }
        }
    }

    /**
     * The comparison is an exact, case-sensitive match: "abc" and "abc" give true, while "abc" and
     * "Abc" give false.
     */
    fun checkPasswordsMatch(newPass: String, repeatPass: String) {
        if (newPass.equals(repeatPass)) {
            // This uses setValue rather than postValue, so callers must be on the main thread.
            _valid.value.value = true
        } else {
            _valid.value.value = false
        }
    }
}
