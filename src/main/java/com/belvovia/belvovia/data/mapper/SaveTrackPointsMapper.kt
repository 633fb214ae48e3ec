package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.local.model.TrackerPointData
import com.belvovia.belvovia.data.network.model.request.SaveTrackPoint
import com.belvovia.belvovia.ui.util.extensions.calendarUtcToFormatUtcDate

import java.util.Calendar

object SaveTrackPointsMapper : Mapper<TrackerPointData, SaveTrackPoint> {

    private val calendar = Calendar.getInstance()

    /**
     * The point timestamp is sent as time, and the position as lat and lng.
     */
    override fun map(t: TrackerPointData): SaveTrackPoint = SaveTrackPoint(
        time = calendar.apply {
            // The point timestamp is epoch milliseconds and is formatted through calendarUtcToFormatUtcDate
            // on the shared calendar.
            timeInMillis = t.timestamp
        }.calendarUtcToFormatUtcDate(),
        distance = t.distance,
        lat = t.positionLat,
        lng = t.positionLong,
        altitude = t.altitude,
        speed = t.speed,
        steps = t.steps,
        segment = t.segment,
        stepsNewAlg = t.stepsNewAlg
    )
}
