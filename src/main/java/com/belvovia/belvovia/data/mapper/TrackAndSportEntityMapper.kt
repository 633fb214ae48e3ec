/*
 * Wraps the whole list of track-and-sport items in one database entity under a single fixed id.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.db.entity.TrackAndSportListEntity
import com.belvovia.belvovia.domain.model.TrackAndSport

object TrackAndSportEntityMapper : Mapper<List<TrackAndSport>, TrackAndSportListEntity> {
    /**
     * This constant is the id of every entity the mapper produces, so any list, empty or not, maps
     * to the same key.
     */
    const val status = "trackAndSport"
    override fun map(t: List<TrackAndSport>): TrackAndSportListEntity {
        return TrackAndSportListEntity(
            id = status,
            trackAndSportList = t
        )
    }
}
