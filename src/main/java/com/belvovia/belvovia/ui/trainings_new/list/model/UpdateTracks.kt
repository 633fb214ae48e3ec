/*
 * Collects each training's track across all the given days, so days with 2 and 3 trainings give 5
 * tracks, and passes them to deleteLocalTracksIfNeeded.
 */
package com.belvovia.belvovia.ui.trainings_new.list.model

import com.belvovia.belvovia.domain.model.DateWithTrainingData
import com.belvovia.belvovia.domain.model.Track

internal suspend fun NewTrainingsListViewModel.addTracks(
    trainingTracks: List<DateWithTrainingData>
) {
    val tracks: List<Track> = trainingTracks.map { it.trainings }.flatten().map { it.track }
    deleteLocalTracksIfNeeded(tracks)
}
