/*
 * Loads the given track's points, then stores them on success or logs on error.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

internal suspend fun NewTrainingDetailsVM.getTrackAnalytics(trackId: String) {
    loadTrackPoints(trackId)
        .doOnSuccess { onTrackPointsLoaded(it) }
        .doOnError { onTrackPointsError(it) }
}
