package com.belvovia.belvovia.ui.training

import com.belvovia.core.data.network.Result

private fun TrainingViewModel.onStandingAdditionalDataSuccess(result: Result.Success<*>) {
    // result.data is passed on unchanged, null included.
    trackStandingDetails.value = result.data
}
