/*
 * Keeps one RegistrationInformation under a fixed key in the JSON object store.
 */
package com.belvovia.belvovia.data.local

import com.belvovia.belvovia.data.local.model.RegistrationInformation

class RegistrationStorage(
    private val objectsSharedPreferencesStorage: ObjectsSharedPreferencesStorage
) {
    var registrationInformation: RegistrationInformation? = null
        get() = objectsSharedPreferencesStorage.get(REGISTRATION_INFO, RegistrationInformation::class)
        set(value) {
            field = value
            objectsSharedPreferencesStorage.set(REGISTRATION_INFO, value)
        }

    companion object {
        private const val REGISTRATION_INFO = "registration_info"
    }
}
