/*
 * After a successful track update, waits for the photo save. Only if that save also succeeded does
 * it mark the training as saved and replace the repository's cached trackInfo with a copy that
 * carries the new title, description and selected sportId.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.core.data.network.Result
import kotlinx.coroutines.Deferred

internal class SaveTrackEditSuccessHandler(
    private val savePhotos: Deferred<*>,
    private val viewModel: TrainingViewModel,
    private val title: String,
    private val description: String
) : suspend (Result.Success<*>) -> Unit {

    override suspend fun invoke(result: Result.Success<*>) {
        // The local track is only refreshed once the photos were saved as well
        if (savePhotos.await() is Result.Success<*>) {
            viewModel.trainingSavedLiveData.value = true
            val repository = viewModel.tracksRepository
            val trackInfo = repository.trackInfo
            // When trackInfo holds no value, the copy is skipped and null is written back.
            val track = repository.trackInfo.value?.copy(
                sportId = viewModel.selectedTypeLiveData.value?.data?.sportId,
                name = title,
                description = description
            )
            trackInfo.value = track
        }
    }
}
