/*
 * Logs a failed activity-types load as an error under the view model's tag, leaving the state
 * untouched.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import android.util.Log
import com.belvovia.core.data.network.Result

internal fun onActivityTypesError(error: Result.Error<*>) {
    Log.e(NewTrainingDetailsVM.TAG, "error loading activity types: ${error.error}")
}
