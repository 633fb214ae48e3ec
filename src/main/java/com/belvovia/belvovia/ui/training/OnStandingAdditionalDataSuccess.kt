/*
 * Stores a successful result's payload in trackStandingDetails. A null payload clears the value,
 * and a payload of any other type makes the cast throw ClassCastException.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.core.data.network.Result
import com.belvovia.belvovia.data.network.model.response.TrackStandingResponse

internal fun TrainingViewModel.standingAdditionalDataSuccess(result: Result.Success<*>) {
    trackStandingDetails.value = result.data as TrackStandingResponse?
}
