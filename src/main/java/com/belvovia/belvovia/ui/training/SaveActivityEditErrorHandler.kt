package com.belvovia.belvovia.ui.training

import com.belvovia.core.data.network.postErrorMessage

import com.belvovia.core.data.network.Result

internal class SaveActivityEditErrorHandler(private val viewModel: TrainingViewModel) :
    ((Result.Error<*>) -> Unit) {

    /**
     * Failure branch of the activity update started by SaveActivityEdit.
     */
    override fun invoke(error: Result.Error<*>) {
        postErrorMessage(error, viewModel.errorMessageLiveData)
    }
}
