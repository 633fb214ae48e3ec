/*
 * Reacts to a new Track by searching the types already loaded in typesLiveData and setting the
 * match as the selected type.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MediatorLiveData
import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse
import com.belvovia.belvovia.domain.model.Track

internal class SelectedTypeFromTrackHandler(
    private val selectedTypeLiveData: MediatorLiveData<ActivityTypeResponse?>,
    private val viewModel: TrainingViewModel
) : (Track) -> Unit {

    override fun invoke(track: Track) {
        // Picks the activity type whose sport matches the track's sport
        val selected = viewModel.typesLiveData.value?.firstOrNull {
            it.data.sportId == track.sportId
        }
        // The value is null when the types are not loaded yet or none match, which clears the
        // selection.
        selectedTypeLiveData.value = selected
    }
}
