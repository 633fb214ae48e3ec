/*
 * Turns raw API points into per-segment lists of track points. Points lacking lat or lng are
 * dropped, and the rest are grouped by segment.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import com.belvovia.belvovia.data.network.model.response.TrackApiPoint
import kotlinx.collections.immutable.toImmutableList

class TrackSegmentsUpdate(private val points: List<TrackApiPoint>) :
    (NewTrainingDetailsState) -> NewTrainingDetailsState {

    override fun invoke(oldState: NewTrainingDetailsState): NewTrainingDetailsState {
        // groupBy keeps first-appearance order, so segments 1,1,2,1 give [p0,p1,p3] and [p2]. A
        // segment with no located points vanishes.
        val segments = points
            .asSequence()
            .filter { it.lat != null && it.lng != null }
            .groupBy { it.segment }
            .map { (_, points) -> points.map(TrackApiPoint::toTrackPoint) }
            .toList().toImmutableList()

        return oldState.copy(trackSegments = segments)
    }

}
