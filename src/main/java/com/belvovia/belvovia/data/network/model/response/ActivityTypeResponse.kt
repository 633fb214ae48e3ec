/*
 * An activity type that pairs a SportTypeModel payload with its list of ActivityFieldModel
 * entries. Only isTrackerType needs an explicit key mapping, to is_tracker_type.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ActivityTypeResponse(
    val id: Int,
    val name: String?,
    val access: String?,
    @SerializedName("is_tracker_type")
    val isTrackerType: Boolean?,
    val system: Boolean?,
    val data: SportTypeModel,
    val fields: List<ActivityFieldModel>
)
