/*
 * Sends a profile update through the use case's repository on the IO dispatcher inside
 * launchWithLoading, and publishes the outcome in success for the address screen to observe.
 */
package com.belvovia.belvovia.ui.settings.address

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.domain.usecase.ProfileUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.Dispatchers

class AddressViewModel(private val updateProfileUseCase: ProfileUseCase) : BaseViewModel() {
    val success by lazy { MutableLiveData<Boolean>() }

    fun saveProfile(request: SaveProfileRequest) = launchWithLoading(Dispatchers.IO) {
        val response = updateProfileUseCase.profileRepository.updateProfile(request)
        // Success posts true; an error posts false so observers are notified.
        if (response is Result.Success)
            success.postValue(true)
        else if (response is Result.Error) {
            success.postValue(false)
        }
    }
}
