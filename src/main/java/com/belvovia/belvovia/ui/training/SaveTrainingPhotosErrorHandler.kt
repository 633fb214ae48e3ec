package com.belvovia.belvovia.ui.training

import com.belvovia.core.data.network.postErrorMessage
import com.belvovia.core.data.network.Result

internal class SaveTrainingPhotosErrorHandler(
    private val viewModel: TrainingViewModel
) : suspend (Result.Error<*>) -> Unit {

    /**
     * Failed photo saves go through the same postErrorMessage call as failed track edits.
     */
    override suspend fun invoke(result: Result.Error<*>) {
        postErrorMessage(result, viewModel.errorMessageLiveData)
    }
}
