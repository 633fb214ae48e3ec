/*
 * Converts a TrackResponse into the domain Track, mostly by copying fields. Nested values are
 * handed to the other mappers: TrackerMaper and EventsMapper run only when their part is present,
 * while UserMapper always runs because it accepts null.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.TrackResponse
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.intOrZero

object TrackMapper : Mapper<TrackResponse, Track> {
    override fun map(t: TrackResponse): Track {
        // isAnyPossibleEvents is true only when possibleEvents is non-null and has at least one
        // element. averageHeartRate goes through toInt, so a fractional value such as 142.7
        // becomes 142. hasImage and complaintCount pass through booleanOrFalse and intOrZero
        // before being stored.
        return Track(
            id = t.id,
            tracker = t.tracker?.let{ TrackerMaper.map(it) },
            sportId = t.sportId,
            externalId = t.externalId,
            createdAt = t.createdAt,
            updatedAt = t.updatedAt,
            startDate = t.startDate,
            startDateLocal = t.startDateLocal,
            startDateUser = t.startDateUser,
            distance = t.distance,
            totalElevationGain = t.totalElevationGain,
            averageHeartRate = t.averageHeartRate.toInt(),
            movingTime = t.movingTime,
            elevHigh = t.elevHigh,
            elevLow = t.elevLow,
            route = t.route,
            isManual = t.isManual,
            endDateLocal = t.endDateLocal,
            hasDupes = t.hasDupes,
            flagged = t.flagged,
            maxPace = t.maxPace,
            pace = t.pace,
            elapsedTime = t.elapsedTime,
            maxStandingDistance = t.maxStandingDistance,
            events = t.events?.let{ EventsMapper.map(it) },
            stood = t.stood,
            standingStatus = t.standingStatus,
            isAnyPossibleEvents = !t.possibleEvents.isNullOrEmpty(),
            image = t.image,
            hasImage = t.hasImage.booleanOrFalse(),
            likesCount = t.likesCount,
            commentsCount = t.commentsCount,
            liked = t.liked,
            user = UserMapper.map(t.user),
            activityId = t.activityId,
            localTimeOffset = t.localTimeOffset,
            files = t.files,
            name = t.name,
            result = t.result,
            description = t.description,
            complaintCount = t.complaintCount.intOrZero(),
            steps = t.steps,
            points = t.points
        )
    }
}
