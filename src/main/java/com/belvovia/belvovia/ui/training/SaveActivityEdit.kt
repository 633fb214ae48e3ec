/*
 * Sends an edited activity's saved image ids, name, description and selected type id to the
 * activity repository as one update request, then passes the result to the success or error
 * handler.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.belvovia.data.network.model.request.UpdateTrainingRequest

internal class SaveActivityEdit(
    private val activityId: Int,
    private val name: String,
    private val description: String,
    private val viewModel: TrainingViewModel
) {
    suspend fun run() {
        val filesId = viewModel.getSavedImageIds()
        // The type id is null when the selected-type LiveData holds no value.
        val request = UpdateTrainingRequest(
            filesId,
            name,
            description,
            viewModel.getSelectedTypeLiveData().value?.id
        )

        val response =
            viewModel.activityRepository.updateActivity(activityId, request)
        // Success is handled by SaveActivityEditSuccessHandler and failure by SaveActivityEditErrorHandler.
        response.doOnSuccess { SaveActivityEditSuccessHandler(viewModel)() }
            .doOnError { SaveActivityEditErrorHandler(viewModel)(it) }
    }
}
