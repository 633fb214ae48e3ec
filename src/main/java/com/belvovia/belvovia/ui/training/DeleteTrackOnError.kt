/*
 * Logs a failed result's error at error level under TrainingViewModel.TAG and changes no
 * view-model state.
 */
package com.belvovia.belvovia.ui.training

import android.util.Log
import com.belvovia.core.data.network.Result

private fun TrainingViewModel.deleteTrackOnError(result: Result.Error<*>) {
    Log.e(TrainingViewModel.TAG, "Error deleting track on server ${result.error}")
}
