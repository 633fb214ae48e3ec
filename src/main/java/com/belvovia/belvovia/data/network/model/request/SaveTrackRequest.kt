/*
 * Holds the JSON body for saving a track, with each field sent under its @SerializedName key. Only
 * startDate and startDateLocal must be given; every other property defaults to null except
 * deviceInfo, which is filled from the running device when omitted.
 */
package com.belvovia.belvovia.data.network.model.request

import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * The deviceInfo default is built at construction: SDK_INT 33 becomes "33", and the device text is
 * manufacturer and model joined by one space. The app version is fixed text, not read from the
 * build.
 */
data class SaveTrackRequest(
    @SerializedName("start_date") val startDate: String,
    @SerializedName("start_date_local") val startDateLocal: String,
    @SerializedName("device_info") val deviceInfo: DeviceInfo = DeviceInfo(
        AppVersion("1.53"),
        OsVersion(Build.VERSION.SDK_INT.toString()),
        DeviceVersion("${Build.MANUFACTURER} ${Build.MODEL}")
    ),
    @SerializedName("type_id") val typeId: Int? = null,
    @SerializedName("start_date_user") val startDateUser: String? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("moving_time") val movingTime: Int? = null,
    @SerializedName("route") val route: String? = null,
    @SerializedName("elevation_gain") val elevation: Double? = null,
    @SerializedName("files") val files: List<Int>? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("client_id") val clientId: String? = null,
    @SerializedName("steps") val steps: Int? = null,
    @SerializedName("feedback_rating") val feedbackRating: Int? = null,
    @SerializedName("feedback_comment") val feedbackComment: String? = null,
    @SerializedName("points") val points: List<SaveTrackPoint>? = null
)
{
    /**
     * Declared in the body, not the constructor, so equals, hashCode, toString and copy ignore it,
     * and copy resets it to empty.
     */
    var startTimeMillis: String = ""
}
