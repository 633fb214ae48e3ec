/*
 * Gson model pairing a date string with its tracks and optional daily activity.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class TrainingsCalendarResponse(
    val date: String,
    val tracks: List<TrackResponse>,
    @SerializedName("daily_activity") val dailyActivity: DailyActivityResponse?)
