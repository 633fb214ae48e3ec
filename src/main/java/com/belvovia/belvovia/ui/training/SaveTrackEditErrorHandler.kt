package com.belvovia.belvovia.ui.training

import androidx.compose.foundation.layout.x0_2
import com.belvovia.core.data.network.Result

/**
 * Hands a failed track update result and errorMessageLiveData to x0_2.x.
 */
internal class SaveTrackEditErrorHandler(
    private val viewModel: TrainingViewModel
) : suspend (Result.Error<*>) -> Unit {

    override suspend fun invoke(result: Result.Error<*>) {
        x0_2.x(result, viewModel.errorMessageLiveData)
    }
}
