/*
 * Turns a loaded track response into screen data. When points are present, they go to the
 * repository and become chart segments in the state. When points are missing or empty, the
 * coordinates are rebuilt from the encoded route.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import com.belvovia.belvovia.data.network.model.response.TrackApiResponse
import com.belvovia.core.data.network.Result
import kotlinx.collections.immutable.toImmutableList

internal fun NewTrainingDetailsVM.onTrackPointsLoaded(success: Result.Success<*>) {
    val points = (success.data as TrackApiResponse?)?.points
    if (points.isNullOrEmpty()) {
        // Without track points the coordinates come from the encoded route
        getTrackCoordinatesFromRoute((success.data as TrackApiResponse?)?.route)
    } else {
        val pointResponse = (success.data as TrackApiResponse?)?.points ?: return
        // The repository's live data keeps the raw points, while the state keeps only their chart
        // segments.
        tracksRepository.trackPointsLiveData.value = pointResponse
        updateState {
            it.copy(trackSegments = pointResponse.toChartSegments().toImmutableList())
        }
    }
}
