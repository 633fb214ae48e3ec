package app.analytics.model

import com.belvovia.belvovia.data.network.model.response.TrackSegmentResponse

/**
 * Equality covers id, data and isSelected, so a selection change yields an unequal item.
 */
data class AnalyticsSegmentUiModel(
    val id: Int,
    val data: TrackSegmentResponse,
    val isSelected: Boolean
) : AnalyticsSegmentItem
