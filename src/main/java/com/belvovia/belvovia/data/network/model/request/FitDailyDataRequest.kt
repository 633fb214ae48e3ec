/*
 * One day's activity totals; Gson writes manualSteps and activeTime as "manual_steps" and
 * "active_time", and distance is the only fractional field.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class FitDailyDataRequest(
    val date: String,
    val steps: Int,
    @SerializedName("manual_steps")
    val manualSteps: Int,
    val distance: Float,
    val calories: Int,
    @SerializedName("active_time")
    val activeTime: Int
)
