package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.db.entity.TrackEntity
import com.belvovia.belvovia.data.network.model.request.SaveTrackRequest

object TrackEntityMapper: Mapper<TrackEntity, SaveTrackRequest> {
    override fun map(t: TrackEntity): SaveTrackRequest {
        // Events are never sent from the local entity; the request always carries an empty list.
        // typeId becomes trackTypeId.
        return SaveTrackRequest(
            trackTypeId = t.typeId,
            startDate = t.startDate,
            startDateLocal = t.startDateLocal,
            movingTime = t.movingTime,
            elevation = t.elevation,
            distance = t.distance,
            route = t.route,
            files = t.files,
            name = t.name,
            description = t.description,
            id = t.id,
            steps = t.steps,
            rating = t.rating,
            feedback = t.feedback,
            events = emptyList()
        )
    }
}
