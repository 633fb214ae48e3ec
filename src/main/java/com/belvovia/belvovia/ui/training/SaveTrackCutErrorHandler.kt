/*
 * Posts the failure of a track trim started by SaveTrackCut to the view model's error message
 * LiveData.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.core.data.network.postErrorMessage

import com.belvovia.core.data.network.Result

internal class SaveTrackCutErrorHandler(private val viewModel: TrainingViewModel) :
    ((Result.Error<*>) -> Unit) {

    override fun invoke(error: Result.Error<*>) {
        postErrorMessage(error, viewModel.errorMessageLiveData)
    }
}
