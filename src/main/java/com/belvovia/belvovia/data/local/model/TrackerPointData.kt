/*
 * Holds one recorded tracker point and converts it to and from JSON with a caller-supplied Gson,
 * to a network SaveTrackPoint with a formatted date, and to a domain TrackPoint holding only
 * coordinates and segment.
 */
package com.belvovia.belvovia.data.local.model

import com.belvovia.belvovia.domain.model.TrackPoint
import android.location.Location
import com.belvovia.belvovia.data.network.model.request.SaveTrackPoint
import com.belvovia.belvovia.ui.util.extensions.calendarUtcToFormatUtcDate
import com.google.gson.Gson
import java.util.Calendar

data class TrackerPointData(
    val positionLat: Double,
    val positionLong: Double,
    val altitude: Float,
    val speed: Float,
    val timestamp: Long,
    val distance: Float,
    val segment: Int,
    val steps: Int? = null,
    val stepsNewAlg: Int? = null,
    val accuracy: Int? = null
) {
    fun toJsonString(gson: Gson): String {
        return gson.toJson(this)
    }

    /**
     * The millisecond timestamp goes into a Calendar so the extension can format it as a UTC date
     * string; accuracy is not sent.
     */
    fun toSavePoint(): SaveTrackPoint {
        val date = Calendar.getInstance()
        date.timeInMillis = timestamp
        return SaveTrackPoint(
            date.calendarUtcToFormatUtcDate(),
            distance,
            positionLat,
            positionLong,
            altitude,
            speed,
            segment,
            steps,
            stepsNewAlg
        )
    }

    fun toTrackPoint(): TrackPoint {
        // The provider string only labels the Location; altitude, speed and accuracy stay unset.
        val location = Location("TrackerPointData")
        location.latitude = this.positionLat
        location.longitude = this.positionLong
        return TrackPoint(location, segment)
    }

    companion object {
        fun String.toTrackerPointData(gson: Gson): TrackerPointData {
            return gson.fromJson<TrackerPointData>(this, TrackerPointData::class.java)
        }

        /**
         * JvmName avoids a JVM signature clash with the String extension above, which compiles to
         * the same parameter types.
         */
        @JvmName("toTrackerPointDataOf")
        fun toTrackerPointData(json: String, gson: Gson): TrackerPointData = json.toTrackerPointData(gson)
    }
}
