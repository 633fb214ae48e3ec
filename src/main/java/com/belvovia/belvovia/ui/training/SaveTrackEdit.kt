/*
 * Runs as a suspend block that sends the edited title, description and the selected activity's
 * sportId to tracksRepository.updateTrack with the service token. A success goes to
 * SaveTrackEditSuccessHandler, which also waits for savePhotos, and an error goes to
 * SaveTrackEditErrorHandler, which posts the message.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.belvovia.data.network.model.request.UpdateTrackRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class SaveTrackEdit(
    private val viewModel: TrainingViewModel,
    private val trackKey: String,
    private val title: String,
    private val description: String,
    private val savePhotos: Deferred<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.tracksRepository
        val token = viewModel.getServiceToken()
        // This is null when no activity type is selected, and the request then carries a null
        // sportId.
        val sportId = viewModel.selectedTypeLiveData.value?.data?.sportId
        repository.updateTrack(trackKey, token, UpdateTrackRequest(title, description, sportId))
            .doOnSuccess(SaveTrackEditSuccessHandler(savePhotos, viewModel, title, description))
            .doOnError(SaveTrackEditErrorHandler(viewModel))
    }
}
