package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingNominationFilter
import com.belvovia.belvovia.data.network.model.response.RatingSummary
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse

/**
 * Captures the widget arguments up front. Invoking forwards each one unchanged to
 * RatingSummaryWidget, nulls included, so null callbacks reach the widget rather than being
 * swapped for defaults.
 */
internal class RatingSummaryWidgetContent(
    private val type: RatingSummaryResponse.RatingSummaryType,
    private val summary: RatingSummary?,
    private val onSummaryClick: ((RatingSummary) -> Unit)?,
    private val onValueChange: ((Int) -> Unit)?,
    private val onCountChange: ((Int) -> Unit)?,
    private val onFilterChange: ((RatingNominationFilter) -> Unit)?
) {
    @Composable
    operator fun invoke() {
        RatingSummaryWidget(
            type = type,
            summary = summary,
            onSummaryClick = onSummaryClick,
            onValueChange = onValueChange,
            onCountChange = onCountChange,
            onFilterChange = onFilterChange
        )
    }
}
