/*
 * Deletes a track remotely using the service token and the track's uuid; on success it removes the
 * cached copy and marks the state deleted, otherwise it posts the error.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import com.belvovia.core.data.network.postErrorMessage

internal suspend fun NewTrainingDetailsVM.deleteTrackCoroutine(deleteTrackUuid: String) {
    tracksRepository.deleteTrack(getServiceToken(), deleteTrackUuid)
        .doOnSuccess {
            // The same uuid is used as the external id of the cached track.
            tracksRepository.deleteTrackCachedByExternalId(deleteTrackUuid)

            updateState { state -> state.copy(isDeleted = true) }
        }
        .doOnError { error ->
            postErrorMessage(
                error,
                errorHandler()
            )
        }
}
