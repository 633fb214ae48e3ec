package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.db.entity.TrackEntity
import com.belvovia.belvovia.data.network.model.request.SaveTrackRequest

object SaveTrackMapper : Mapper<SaveTrackRequest, TrackEntity> {
    /**
     * The local start date fills both startDateLocal and startDateUser. New entities always get
     * externalId 0 and isUploaded false. A null typeId becomes 0, and null files become an empty list.
     */
    override fun map(t: SaveTrackRequest): TrackEntity = TrackEntity(
        startDate = t.startDate,
        startDateLocal = t.startDateLocal,
        startTimeMillis = t.startTimeMillis,
        startDateUser = t.startDateLocal,
        externalId = 0,
        typeId = t.typeId ?: 0,
        result = null,
        id = t.clientId ?: "",
        movingTime = t.movingTime,
        distance = t.distance,
        elevation = t.elevation,
        route = t.route,
        isUploaded = false,
        name = t.name,
        description = t.description,
        steps = t.steps,
        rating = t.feedbackRating,
        feedback = t.feedbackComment,
        files = t.files ?: emptyList()
    )
}
