/*
 * Logs the error message of a failed track-points load and leaves the state unchanged.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import android.util.Log
import com.belvovia.core.data.network.Result

internal fun onTrackPointsError(error: Result.Error<*>) {
    Log.e(NewTrainingDetailsVM.TAG, "getTrackPoints - ${error.error.errorMessage}")
}
