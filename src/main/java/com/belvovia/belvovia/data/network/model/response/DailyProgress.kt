/*
 * Holds one Gson-parsed progress entry; absent daily_value or total_progress keys read as null.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class DailyProgress(
    @SerializedName("daily_value")
    val dailyValue: Double?,
    @SerializedName("total_progress")
    val totalProgress: Double?
)
