/*
 * Turns a locally stored track entity into the request body used to save it to the server. Every
 * field is copied directly, and the entity's rating and feedback become feedbackRating and
 * feedbackComment.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.db.entity.TrackEntity
import com.belvovia.belvovia.data.network.model.request.SaveTrackRequest

object TrackEntityMapper: Mapper<TrackEntity, SaveTrackRequest> {
    override fun map(t: TrackEntity): SaveTrackRequest {
        // The entity id is sent back as clientId.
        return SaveTrackRequest(
            typeId = t.typeId,
            startDate = t.startDate,
            startDateLocal = t.startDateLocal,
            movingTime = t.movingTime,
            elevation = t.elevation,
            distance = t.distance,
            route = t.route,
            files = t.files,
            name = t.name,
            description = t.description,
            clientId = t.id,
            steps = t.steps,
            feedbackRating = t.rating,
            feedbackComment = t.feedback
        )
    }
}
