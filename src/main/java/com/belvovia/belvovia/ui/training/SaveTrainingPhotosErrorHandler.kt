package com.belvovia.belvovia.ui.training

import androidx.compose.foundation.layout.x0_2
import com.belvovia.core.data.network.Result

internal class SaveTrainingPhotosErrorHandler(
    private val viewModel: TrainingViewModel
) : suspend (Result.Error<*>) -> Unit {

    /**
     * Failed photo saves go through the same x0_2.x call as failed track edits.
     */
    override suspend fun invoke(result: Result.Error<*>) {
        x0_2.x(result, viewModel.errorMessageLiveData)
    }
}
