/*
 * Refills the view model's activityTypes from the use case, local data first; on error the list is
 * left as it was and the error is only logged.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

import android.util.Log
import com.belvovia.belvovia.domain.DataRequestType

suspend fun NewManualTrainingViewModel.loadActivityTypes() {
    getActivityTypesUseCase(DataRequestType.LOCAL_FIRST).doOnSuccess {
        activityTypes.clear()
        // Null data leaves the list empty.
        activityTypes.addAll(it.data ?: emptyList())
    }.doOnError {
        Log.e(NewManualTrainingViewModel.TAG, "error loading activity types: ${it.error}")
    }
}
