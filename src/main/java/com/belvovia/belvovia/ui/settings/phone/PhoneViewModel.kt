/*
 * Exposes the profile update use case and the preferences that the phone screen calls directly,
 * along with the success flag it observes after a save.
 */
package com.belvovia.belvovia.ui.settings.phone

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.domain.usecase.UpdateProfileUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.SharedPrefsHelper

class PhoneViewModel(
    val updateProfileUseCase: UpdateProfileUseCase,
    val sharedPref: SharedPrefsHelper,
) : BaseViewModel() {
    val success by lazy {
        MutableLiveData<Boolean>()
    }
}
