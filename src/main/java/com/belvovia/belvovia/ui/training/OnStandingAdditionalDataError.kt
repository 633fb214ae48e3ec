package com.belvovia.belvovia.ui.training

import com.belvovia.core.data.network.postErrorMessage
import com.belvovia.core.data.network.Result

private fun TrainingViewModel.onStandingAdditionalDataError(error: Result.Error<*>) {
    postErrorMessage(error, errorMessageLiveData)
}
