/*
 * Tracker type code with integer ratio values, read from keys ratio and ratio_nogps.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class StravaType(
    @SerializedName("code")
    val code: String,
    @SerializedName("ratio")
    val ratio: Int,
    @SerializedName("ratio_nogps")
    val ratioNoGPS: Int
)
