/*
 * Builds a CreateManualTrainingRequest from the given type id, file ids and attributes plus the
 * current name and description, and sends it through activityRepository. Success stores the
 * created track id and sets trainingSavedState; failure stores the error message instead.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

import com.belvovia.belvovia.data.network.model.request.CreateManualTrainingRequest
import com.belvovia.core.extensions.intOrZero
import com.belvovia.belvovia.domain.model.UploadedFile

suspend fun NewManualTrainingViewModel.sendCreateRequest(
    activityTypeId: Int,
    files: List<Int>,
    attributes: HashMap<String, String>
) {
    CreateManualTrainingRequest(
        activityTypeId,
        currentState().name,
        currentState().description,
        files,
        attributes
    ).apply {
        activityRepository.createManualTraining(this).doOnSuccess {
            // A null anywhere along the response chain passes null to intOrZero.
            createdTrackId = (it.data?.createdTrackData?.trackId).intOrZero()
            // Both branches set showSavingState to false, undoing SetSavingStateUpdate once the
            // request has finished.
            updateState {
                it.copy(
                    trainingSavedState = true,
                    showSavingState = false
                )
            }
        }.doOnError { error ->
            updateState {
                it.copy(
                    errorMessage = error.error.errorMessage,
                    showSavingState = false
                )
            }
        }
    }
}
