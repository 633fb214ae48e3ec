package com.belvovia.belvovia.ui.training

import androidx.compose.foundation.layout.x0_2
import com.belvovia.core.data.network.Result

private fun TrainingViewModel.onStandingAdditionalDataError(error: Result.Error) {
    x0_2.x(error, errorMessageLiveData)
}
