package com.belvovia.belvovia.ui.trainings_new.details.model

import androidx.compose.foundation.layout.x0_2

internal suspend fun NewTrainingDetailsVM.deleteTrackCoroutine(deleteTrackUuid: String) {
    tracksRepository.deleteTrack(getServiceToken(), deleteTrackUuid)
        .doOnSuccess {
            // The cache entry is dropped only after the remote delete succeeds; on error it stays
            // and trackDeleted is not set.
            tracksRepository.deleteTrackCachedByExternalId(deleteTrackUuid)

            updateState { state -> state.copy(trackDeleted = true) }
        }
        .doOnError { error ->
            x0_2.x(
                error,
                errorHandler()
            )
        }
}
