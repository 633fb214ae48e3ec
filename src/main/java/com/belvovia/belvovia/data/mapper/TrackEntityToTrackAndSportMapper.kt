/*
 * Builds a displayable TrackAndSport from a locally stored track that the server has not yet given
 * an id. It fills in fixed values for what only the server would know and takes the sport from the
 * SportType enum. Missing numbers get defaults: a null distance becomes 0F, a null moving time
 * becomes 0, and a null elevation stays null.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.common.constants.SportType
import com.belvovia.belvovia.common.constants.StoodStatus
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.data.db.entity.TrackEntity
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.model.TrackAndSport
import com.belvovia.belvovia.domain.model.Tracker

import org.joda.time.DateTime

object TrackEntityToTrackAndSportMapper : Mapper<TrackEntity, TrackAndSport> {
    override fun map(t: TrackEntity): TrackAndSport {
        // The sport is found by comparing each SportType id with the entity's typeId. If none
        // matches, the Sport gets id 0, isStepType false and name null. If one matches, the name
        // is the enum constant's name.
        val sportType = SportType.values().find { it.id == t.typeId }
        // DateTime.parse throws on a null or malformed stored date, so all three dates must be
        // present. The track gets placeholder id Int.MAX_VALUE, synchronization status, zero
        // likes, comments and heart rate, and an enabled BELVOVIA tracker.
        return TrackAndSport(
            track = Track(
                sportId = t.typeId,
                startDate = DateTime.parse(t.startDate),
                startDateLocal = DateTime.parse(t.startDateLocal),
                startDateUser = DateTime.parse(t.startDateUser),
                averageHeartRate = 0,
                distance = t.distance?.toFloat()?:0F,
                totalElevationGain = t.elevation?.toFloat(),
                standingStatus = StoodStatus.SYNCHRONIZATION.value,
                isAnyPossibleEvents = true,
                movingTime = t.movingTime?:0,
                route = t.route,
                likesCount = 0,
                commentsCount = 0,
                tracker = Tracker(
                    id = null,
                    tracker = TrackerType.BELVOVIA.value,
                    createdAt = null,
                    updatedAt = null,
                    lastSyncTime = null,
                    lastErrorId = null,
                    enabled = true
                ),
                steps = t.steps,
                id = Int.MAX_VALUE,
                name = t.name,
                result = t.result
            ),
            sport = Sport(
                id = sportType?.id?:0,
                isStepType = sportType?.isStep?:false,
                name = sportType?.name
            )

        )
    }
}
