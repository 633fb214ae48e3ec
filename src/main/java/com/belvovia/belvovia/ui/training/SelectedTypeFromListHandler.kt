/*
 * When the activity type list arrives, selects the first type whose sportId equals the sportId of
 * the repository's current trackInfo, or null when no type matches.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MediatorLiveData
import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse

internal class SelectedTypeFromListHandler(
    private val selectedTypeLiveData: MediatorLiveData<ActivityTypeResponse?>,
    private val viewModel: TrainingViewModel
) : (List<ActivityTypeResponse>?) -> Unit {

    override fun invoke(types: List<ActivityTypeResponse>?) {
        val selected = types!!.firstOrNull {
            it.data.sportId == viewModel.tracksRepository.trackInfo.value?.sportId
        }
        selectedTypeLiveData.value = selected
    }
}
