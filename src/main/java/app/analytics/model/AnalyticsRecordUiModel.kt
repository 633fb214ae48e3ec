package app.analytics.model

import com.belvovia.belvovia.data.network.model.response.AnalyticsRecordResponse

/**
 * selected takes part in data-class equality, so toggling selection yields an unequal item.
 */
data class AnalyticsRecordUiModel(
    val recordId: Int,
    val record: AnalyticsRecordResponse,
    val selected: Boolean
) : AnalyticsRecordItem
