/*
 * Loads activity types and then sport types, in that order, before fetching the imported track and
 * passing the result to its success or error handler.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import com.belvovia.belvovia.domain.model.Track

internal suspend fun NewTrainingDetailsVM.importTrack(track: Track) {
    getActivitiesTypes()
    getSportTypes()

    val result = tracksRepository.getTrackImported(track.id, true)
        .doOnSuccess(importedTrackSuccess())
    result.doOnError(importedTrackError(track))
}
