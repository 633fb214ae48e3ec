/*
 * Standing rules of a sport: minimum pace and distance kept as raw strings, plus tracker types.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class StandingResponse(
    @SerializedName("min_pace")
    val minPace: String,
    @SerializedName("trackers")
    val trackers: StravaResponse,
    @SerializedName("min_distance")
    val minDistance: String
)
