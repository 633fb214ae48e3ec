/*
 * Turns an ongoing training stored in the local database into a TrackAndSport pair, so a training
 * still in progress can be shown like a track. The single map call copies the recorded distance,
 * elevation, steps and elapsed time, and pairs the track with the selected sport. Fields with no
 * local source get fixed values such as empty strings and zero counts.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.common.constants.StoodStatus
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.data.db.entity.OngoingTrainingEntity
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.model.TrackAndSport
import com.belvovia.belvovia.domain.model.Tracker
import com.belvovia.core.extensions.formatCalendar
import com.belvovia.core.extensions.formatCalendarUtc

import java.util.Calendar

import org.joda.time.DateTime

object OngoingTrainingToTrackAndSportMapper : Mapper<OngoingTrainingEntity, TrackAndSport> {

    override fun map(t: OngoingTrainingEntity): TrackAndSport {
        // The start instant is loaded into a new Calendar so it can be formatted into strings that
        // DateTime.parse reads back.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = t.trackStartTimeInMilliseconds
        }
        // Duration is whole seconds, with the remainder dropped by integer division: 90500 ms
        // becomes 90. Every mapped training gets id Int.MAX_VALUE and stoodStatus NOT_SENT.
        // startTime and startTimeUtcLocal are parsed from the same formatted string.
        return TrackAndSport(
            track = Track(
                id = Int.MAX_VALUE,
                tracker = Tracker(null, TrackerType.BELVOVIA.value, null, null, null, null, true),
                sportId = t.selectedSport.id,
                externalApi = "",
                clientId = "",
                startTime = DateTime.parse(calendar.formatCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
                startTimeUtc = DateTime.parse(calendar.formatCalendarUtc()),
                startTimeUtcLocal = DateTime.parse(calendar.formatCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
                distance = t.trackDistanceInMeters.toFloat(),
                elevationGain = t.trackElevationInMeters.toFloat(),
                calories = 0,
                duration = (t.trackTimeInMilliseconds / 1000).toInt(),
                description = "",
                stoodStatus = StoodStatus.NOT_SENT.value,
                likesCount = 0,
                commentsCount = 0,
                stepsCount = t.trackStepsCount
            ),
            sport = Sport(
                id = t.selectedSport.id,
                name = t.selectedSport.name,
                isStepType = t.selectedSport.isStepType
            )
        )
    }
}
