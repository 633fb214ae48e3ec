package com.belvovia.belvovia.ui.training

import androidx.compose.foundation.layout.x0_2

import com.belvovia.core.data.network.Result

internal class TrainingViewModelSaveCut111112(private val viewModel: TrainingViewModel) :
    ((Result.Error) -> Unit) {

    override fun invoke(error: Result.Error) {
        x0_2.x(error, viewModel.errorMessageLiveData)
    }
}
