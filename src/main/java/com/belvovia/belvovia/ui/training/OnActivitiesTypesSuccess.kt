package com.belvovia.belvovia.ui.training

import com.belvovia.core.data.network.Result

private fun TrainingViewModel.onActivitiesTypesSuccess(result: Result.Success<*>) {
    // result.data is passed on unchanged, null included.
    typesLiveData.value = result.data
}
