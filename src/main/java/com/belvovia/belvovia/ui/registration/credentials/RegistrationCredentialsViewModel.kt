/*
 * Holds only the registration credentials screen's validation state: two consent flags, LiveData
 * for email and password error resources, two consent error flags and an overall checks result.
 * The boolean LiveData start false, and each LiveData is created lazily.
 */
package com.belvovia.belvovia.ui.registration.credentials

import androidx.lifecycle.MutableLiveData
import com.belvovia.core.BaseViewModel

class RegistrationCredentialsViewModel : BaseViewModel() {

    var isPersonalConsentChecked: Boolean = false
    var isTermsConsentChecked: Boolean = false

    val emailErrorLiveData: MutableLiveData<Int?> by lazy { MutableLiveData() }
    val passwordErrorLiveData: MutableLiveData<Int?> by lazy { MutableLiveData() }
    val personalConsentErrorLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    val termsConsentErrorLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    val checksPassedLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
}
