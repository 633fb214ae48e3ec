/*
 * Saves the training photos for the saved image ids, using an empty list when getSavedImageIds
 * returns null, and returns the save result.
 */
package com.belvovia.belvovia.ui.training

import kotlinx.coroutines.CoroutineScope

internal class SaveTrackEditPhotos(
    private val viewModel: TrainingViewModel
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return viewModel.saveTrainingPhotos(viewModel.getSavedImageIds() ?: emptyList())
    }
}
