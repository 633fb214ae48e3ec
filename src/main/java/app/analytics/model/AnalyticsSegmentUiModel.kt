package app.analytics.model

import com.belvovia.belvovia.data.network.model.response.TrackSegmentResponse

/**
 * Equality covers segmentId, segment and selected, so a selection change yields an unequal item.
 */
data class AnalyticsSegmentUiModel(
    val segmentId: Int,
    val segment: TrackSegmentResponse,
    val selected: Boolean
) : AnalyticsSegmentItem
