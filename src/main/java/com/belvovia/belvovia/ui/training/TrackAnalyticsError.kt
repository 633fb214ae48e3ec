/*
 * Logs a failed track points request's error message under the view model's tag.
 */
package com.belvovia.belvovia.ui.training

import android.util.Log
import com.belvovia.core.data.network.Result

fun TrainingViewModel.trackAnalyticsError(result: Result.Error<*>) {
    Log.e(TrainingViewModel.TAG, "getTrackPoints - ${result.error.errorMessage}")
}
