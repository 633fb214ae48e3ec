package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.local.model.TrackerPointData
import com.belvovia.belvovia.data.network.model.request.SaveTrackPoint
import com.belvovia.core.extensions.formatCalendarUtc

import java.util.Calendar

object SaveTrackPointsMapper : Mapper<TrackerPointData, SaveTrackPoint> {

    private val calendar = Calendar.getInstance()

    /**
     * Names differ on the way out: segment is sent as route, and stepsNewAlg as stepsDev.
     */
    override fun map(t: TrackerPointData): SaveTrackPoint = SaveTrackPoint(
        timestamp = calendar.apply {
            // The point timestamp is epoch milliseconds and is formatted through formatCalendarUtc
            // on the shared calendar.
            timeInMillis = t.timestamp
        }.formatCalendarUtc(),
        distance = t.distance,
        positionLat = t.positionLat,
        positionLong = t.positionLong,
        altitude = t.altitude,
        speed = t.speed,
        steps = t.steps,
        route = t.segment,
        stepsDev = t.stepsNewAlg
    )
}
