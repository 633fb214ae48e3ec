/*
 * Publishes a successful result's payload to typesLiveData as a list of ActivityTypeResponse. A
 * null payload sets the value to null, and the unchecked cast does not check the element types.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.core.data.network.Result
import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse

private fun TrainingViewModel.onActivitiesTypesSuccess(result: Result.Success<*>) {
    @Suppress("UNCHECKED_CAST")
    typesLiveData.value = result.data as List<ActivityTypeResponse>?
}
