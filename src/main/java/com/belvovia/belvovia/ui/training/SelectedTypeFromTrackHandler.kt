package com.belvovia.belvovia.ui.training

import androidx.lifecycle.L
import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse
import com.belvovia.belvovia.domain.model.Track

internal class SelectedTypeFromTrackHandler(
    private val selectedTypeLiveData: L<ActivityTypeResponse?>,
    private val viewModel: TrainingViewModel
) : (Track) -> Unit {

    override fun invoke(track: Track) {
        // Picks the activity type whose sport matches the track's sport
        val selected = viewModel.typesLiveData.d()?.firstOrNull {
            it.data.sportId == track.sportId
        }
        selectedTypeLiveData.k(selected)
    }
}
