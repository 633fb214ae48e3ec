package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.db.entity.TrackEntity
import com.belvovia.belvovia.data.network.model.request.SaveTrackRequest

object SaveTrackMapper : Mapper<SaveTrackRequest, TrackEntity> {
    /**
     * The local start date fills both savedAtLocal and startedAt. New entities always get savedId
     * 0 and valid false. A null typeId becomes 0, and null files become an empty list.
     */
    override fun map(t: SaveTrackRequest): TrackEntity = TrackEntity(
        savedAt = t.startDate,
        savedAtLocal = t.startDateLocal,
        savedTimeInMillis = t.startTimeMillis,
        startedAt = t.startDateLocal,
        savedId = 0,
        savedType = t.typeId ?: 0,
        savedInfo = null,
        clientId = t.clientId ?: "",
        duration = t.movingTime,
        distance = t.distance,
        elevation = t.elevation,
        route = t.route,
        valid = false,
        name = t.name,
        description = t.description,
        steps = t.steps,
        feedbackRating = t.feedbackRating,
        feedbackComment = t.feedbackComment,
        files = t.files ?: emptyList()
    )
}
