package com.belvovia.belvovia.ui.training

import com.belvovia.core.data.network.postErrorMessage
import com.belvovia.core.data.network.Result

/**
 * Hands a failed track update result and errorMessageLiveData to postErrorMessage.
 */
internal class SaveTrackEditErrorHandler(
    private val viewModel: TrainingViewModel
) : suspend (Result.Error<*>) -> Unit {

    override suspend fun invoke(result: Result.Error<*>) {
        postErrorMessage(result, viewModel.errorMessageLiveData)
    }
}
