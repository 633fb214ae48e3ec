/*
 * Saves a profile request through the repository held by the injected use case, running on the
 * view-model scope, and reports the outcome to observers as a one-shot Boolean event.
 */
package com.belvovia.belvovia.ui.settings.geolocation

import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.domain.usecase.UpdateProfileUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.launch

class GeoLocationViewModel(private val updateProfileUseCase: UpdateProfileUseCase) : BaseViewModel() {


    val success by lazy {
        SingleLiveEvent<Boolean>()
    }

    fun saveProfile(request: SaveProfileRequest) {
        viewModelScope.launch {
            // Success posts true and Error posts false, so observers learn only the outcome and
            // not the error detail.
            when (val result = updateProfileUseCase.repository.updateProfile(request)) {
                is Result.Success -> {
                    success.value = true
                }

                is Result.Error -> {
                    success.value = false
                }
            }
        }
    }
}
