/*
 * Fetches a track standing's details and routes success and error results to their view model
 * handlers.
 */
package com.belvovia.belvovia.ui.training

suspend fun TrainingViewModel.standingAdditionalData(trackId: Int, standingIndex: Int) {
    tracksRepository.getTrackStandingDetails(trackId, standingIndex)
        .doOnSuccess { standingAdditionalDataSuccess(it) }
        .doOnError { standingAdditionalDataError(it) }
}
