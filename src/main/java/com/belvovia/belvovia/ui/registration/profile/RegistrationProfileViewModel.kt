package com.belvovia.belvovia.ui.registration.profile

import androidx.lifecycle.MutableLiveData
import com.belvovia.core.BaseViewModel

class RegistrationProfileViewModel : BaseViewModel() {

    val firstNameErrorLiveData: MutableLiveData<String?> by lazy { MutableLiveData() }
    val lastNameErrorLiveData: MutableLiveData<String?> by lazy { MutableLiveData() }
    val dateOfBirthErrorLiveData: MutableLiveData<String?> by lazy { MutableLiveData() }
    val genderErrorLiveData: MutableLiveData<String?> by lazy { MutableLiveData() }
    /**
     * Starts as false, so the form reads as not passed until something posts true.
     */
    val checksPassedLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    companion object {

    }
}
