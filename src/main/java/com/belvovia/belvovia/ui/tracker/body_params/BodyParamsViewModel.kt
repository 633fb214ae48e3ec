/*
 * Loads the user's profile once when created and publishes it for the body-parameters dialog, then
 * saves the height and weight entered there. The init block fetches the profile, preferring local
 * data. saveBodyParams checks both values, sends them to the repository, writes them to shared
 * preferences and patches the cached profile, then signals success. Single-shot events carry
 * per-field emptiness and completion back to the view. isGenderHidden is only stored here, set
 * through onGenderChange.
 */
package com.belvovia.belvovia.ui.tracker.body_params

import com.belvovia.core.data.network.postErrorMessage
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.Profile
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.UpdateProfileUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.core.BaseViewModel

class BodyParamsViewModel(
    private val getMyProfileUseCase: GetMyProfileUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase
) : BaseViewModel() {

    /**
     * Holds the profile from the init load and stays without a value until that load succeeds.
     */
    val profileLiveData: MutableLiveData<Profile> by lazy { MutableLiveData<Profile>() }
    val weightEmptyLiveData: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }
    val heightEmptyLiveData: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }
    val successLiveData: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }


    init {
        launchWithLoading {
            getMyProfileUseCase(DataRequestType.LOCAL_FIRST)
                .doOnSuccess { profileLiveData.value = it.data }
                .doOnError { postErrorMessage(it, errorMessageLiveData) }
        }
    }


    /** Whether the gender is kept from showing, as the dialog's checkbox last said. */
    var isGenderHidden = false

    fun onGenderChange(hidden: Boolean) {
        isGenderHidden = hidden
    }

    fun saveBodyParams(height: Float?, weight: Float?) {
        // An empty field is reported back to the dialog instead of being saved.
        heightEmptyLiveData.value = height == null
        // Both flags are set on every call, so a field filled in since the previous attempt is
        // reported as false rather than keeping its old true.
        weightEmptyLiveData.value = weight == null
        if (height == null || weight == null) return
        launchWithLoading {
            val request = SaveProfileRequest(
                weight = weight,
                height = height
            )
            updateProfileUseCase.repository.updateProfile(request)
            getMyProfileUseCase.sharedPreferencesStorage.put("BODY_PARAM_WEIGHT", weight)
            getMyProfileUseCase.sharedPreferencesStorage.put("BODY_PARAM_HEIGHT", height)
            // Keep the cached profile in sync with the saved values
            getMyProfileUseCase.cachedProfile =
                getMyProfileUseCase.cachedProfile?.copy(height = height, weight = weight)
            // If no profile was cached yet, the cache stays null instead of being built from just
            // these two values.
            successLiveData.setValue(true)
        }
    }

}
