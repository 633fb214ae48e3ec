/*
 * Holds achievement statistics that Gson reads from the JSON keys named in each SerializedName.
 * Every field is nullable, so a key missing from the payload leaves its field null.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class AchievementStatsResponse(
    @SerializedName("distance")
    val distance: Float?,
    @SerializedName("time")
    val time: String?,
    @SerializedName("pace")
    val pace: String?,
    @SerializedName("score")
    val score: Double?,
    @SerializedName("steps")
    val steps: Int?,
    @SerializedName("total_elevation_gain")
    val totalElevationGain: Int?
)
