/*
 * Reducer applied when an activity type is picked: stores the type, typeId as selectedActivityIcon
 * and the type's fields, and removes the error stored under typeName.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse
import v2.ActivityField

class OnActivityTypeSelectedUpdate(
    private val typeName: String,
    private val activityType: ActivityTypeResponse,
    private val typeId: Int,
    private val fields: List<ActivityField>,
) : (NewManualTrainingState) -> NewManualTrainingState {
    override fun invoke(it: NewManualTrainingState) = it.copy(
        selectedType = activityType,
        selectedActivityIcon = typeId,
        fieldItems = fields,
        fieldErrors = (it.fieldErrors.toMutableMap().apply {
            remove(typeName)
        }).let {
            // After removal, an empty map becomes emptyMap() and a one-entry map is copied with
            // toMap(); larger maps stay as the mutable copy.
            when (it.size) {
                0 -> emptyMap()
                1 -> it.toMap()
                else -> it
            }
        },
    )
}
