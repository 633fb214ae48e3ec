package app.analytics.model

import com.belvovia.belvovia.data.network.model.response.AnalyticsRecordResponse

/**
 * isSelected takes part in data-class equality, so toggling selection yields an unequal item.
 */
data class AnalyticsRecordUiModel(
    val id: Int,
    val data: AnalyticsRecordResponse,
    val isSelected: Boolean
) : AnalyticsRecordItem
