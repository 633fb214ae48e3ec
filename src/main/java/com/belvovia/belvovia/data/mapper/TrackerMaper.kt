/*
 * Copies each field of a TrackerResponse into the domain Tracker unchanged; TrackMapper calls it
 * only when a track response includes a tracker.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.TrackerResponse
import com.belvovia.belvovia.domain.model.Tracker

object TrackerMaper : Mapper<TrackerResponse, Tracker> {
    override fun map(t: TrackerResponse): Tracker {
        return Tracker(
            id = t.id,
            tracker = t.tracker,
            createdAt = t.createdAt,
            updatedAt = t.updatedAt,
            lastSyncTime = t.lastSyncTime,
            lastErrorId = t.lastErrorId,
            enabled = t.enabled
        )
    }
}
