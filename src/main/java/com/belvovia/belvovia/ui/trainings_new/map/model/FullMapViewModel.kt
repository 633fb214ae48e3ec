/*
 * Builds the full-map state once, at construction, from the track points the repository holds at
 * that moment.
 */
package com.belvovia.belvovia.ui.trainings_new.map.model

import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.core.compose.StateViewModel
import kotlinx.collections.immutable.toImmutableList

class FullMapViewModel(
    tracksRepository: TracksRepository
) : StateViewModel<FullMapState>(FullMapState()) {
    init {
        // Reads the LiveData value without observing it; a null value becomes an empty list and
        // yields no segments.
        val segments = tracksRepository.trackPointsLiveData.value.orEmpty()
        // groupBy keeps segments in the order of their first point, so segments 0,0,1 give two
        // lists of two and one points.
        updateState {
            // Points with coordinates, split into one list per track segment
            it.copy(
                trackSegments = segments
                    .filter { it.lat != null && it.lng != null }
                    .groupBy { it.segment }
                    .map { it.value.map { point -> point.toTrackPoint() } }
                    .toImmutableList()
            )
        }
    }
}
