/*
 * An activity entity as Gson reads it, with its sport, distance, average heart rate, moving time
 * and photo; every field is nullable, so absent keys become null.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class EntityResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("sport_id")
    val sportId: Int?,
    @SerializedName("distance")
    val distance: Float?,
    @SerializedName("average_heartrate")
    val averageHeartRate: Float?,
    @SerializedName("moving_time")
    val movingTime: Int?,
    @SerializedName("photo_url")
    val photoUrl: String?
)
