/*
 * Validates the registration profile form. updateInputs sets one error LiveData per field and a
 * single flag that tells whether every field has a value. Each error LiveData holds either the
 * empty_field string resource or null.
 */
package com.belvovia.belvovia.ui.registration.profile

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.R
import com.belvovia.core.BaseViewModel

class RegistrationProfileViewModel : BaseViewModel() {

    val firstNameErrorLiveData: MutableLiveData<Int?> by lazy { MutableLiveData() }
    val lastNameErrorLiveData: MutableLiveData<Int?> by lazy { MutableLiveData() }
    val dateOfBirthErrorLiveData: MutableLiveData<Int?> by lazy { MutableLiveData() }
    val genderErrorLiveData: MutableLiveData<Int?> by lazy { MutableLiveData() }
    /**
     * Holds false until updateInputs first runs.
     */
    val checksPassedLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    /**
     * Each empty input gets its error; checksPassedLiveData turns true only when none is empty.
     */
    fun updateInputs(firstName: String, lastName: String, dateOfBirth: String, gender: String?) {
        // Names and date use isBlank, so whitespace-only text such as "  " fails. Gender uses
        // isNullOrEmpty, so null or "" fails but " " passes.
        firstNameErrorLiveData.value = if (firstName.isBlank()) R.string.empty_field else null
        lastNameErrorLiveData.value = if (lastName.isBlank()) R.string.empty_field else null
        dateOfBirthErrorLiveData.value = if (dateOfBirth.isBlank()) R.string.empty_field else null
        genderErrorLiveData.value = if (gender.isNullOrEmpty()) R.string.empty_field else null
        // Uses the same four tests as the error fields above, so the flag is true exactly when all
        // four errors are null.
        checksPassedLiveData.value = firstName.isNotBlank() && lastName.isNotBlank() &&
            dateOfBirth.isNotBlank() && !gender.isNullOrEmpty()
    }

    companion object {

    }
}
