/*
 * A log entry read by Gson; the Parcelize plugin generates its Parcelable code, so none is written
 * by hand.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class LogRecord(
    @SerializedName("date")
    val date: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("message")
    val message: String?
) : Parcelable
