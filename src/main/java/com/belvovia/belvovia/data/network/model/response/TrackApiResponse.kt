/*
 * Holds one track as the API returns it, with SerializedName mapping snake_case JSON keys onto
 * nullable properties, and converts it into the domain Track.
 */
package com.belvovia.belvovia.data.network.model.response

import com.belvovia.belvovia.domain.model.Track
import com.belvovia.core.extensions.floatOrZero
import com.belvovia.core.extensions.intOrZero
import com.google.gson.annotations.SerializedName

data class TrackApiResponse(
    val id: Int,
    @SerializedName("type_id")
    val typeId: Int?,
    @SerializedName("start_date")
    val startDate: String?,
    @SerializedName("start_date_local")
    val startDateLocal: String?,
    @SerializedName("distance")
    val distance: Float?,
    @SerializedName("elevation_gain")
    val elevationGain: Float?,
    @SerializedName("average_heartrate")
    val averageHeartRate: Float?,
    @SerializedName("moving_time")
    val movingTime: Int?,
    @SerializedName("points")
    val points: List<TrackApiPoint>?,
    @SerializedName("route")
    val route: String?
) {
    /**
     * Track's id comes from the caller's parameter, while this response's own id is stored as the
     * description text; typeId and distance pass through intOrZero and floatOrZero.
     */
    fun toTrack(id: Int?): Track = Track(
        id = id.intOrZero(),
        sportId = typeId.intOrZero(),
        distance = distance.floatOrZero(),
        description = this.id.toString()
    )
}
