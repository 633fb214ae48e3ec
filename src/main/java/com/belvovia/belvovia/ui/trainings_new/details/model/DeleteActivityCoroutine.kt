/*
 * Deletes an activity remotely; on success it removes the track cached under that activity id and
 * marks the state deleted, otherwise it posts the error through the view model's handler.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import com.belvovia.core.data.network.postErrorMessage

internal suspend fun NewTrainingDetailsVM.deleteActivityCoroutine(activityId: Int) {
    activityRepository.deleteActivity(activityId)
        .doOnSuccess {
            tracksRepository.deleteTrackCachedByActivityId(activityId)

            updateState { state -> state.copy(isDeleted = true) }
        }
        .doOnError { error ->
            postErrorMessage(
                error,
                errorHandler()
            )
        }
}
