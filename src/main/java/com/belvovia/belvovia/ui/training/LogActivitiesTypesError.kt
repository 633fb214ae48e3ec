/*
 * Writes the error of a failed activity-types load to the error log under TrainingViewModel.TAG,
 * changing no state.
 */
package com.belvovia.belvovia.ui.training

import android.util.Log
import com.belvovia.core.data.network.Result

private fun TrainingViewModel.logActivitiesTypesError(error: Result.Error<*>) {
    Log.e(TrainingViewModel.TAG, "error loading activity types: ${error.error}")
}
