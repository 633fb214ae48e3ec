/*
 * Stores a summary type, a nullable summary and four nullable callbacks, then passes them
 * unchanged to a RatingSummaryWidget overload when invoked in composition.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingNominationFilter
import com.belvovia.belvovia.data.network.model.response.RatingSummary
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse

internal class RatingSummaryWidgetContentAlt(
    private val type: RatingSummaryResponse.RatingSummaryType,
    private val summary: RatingSummary?,
    private val onSummaryClick: ((RatingSummary) -> Unit)?,
    private val onValueChange: ((Int) -> Unit)?,
    private val onCountChange: ((Int) -> Unit)?,
    private val onFilterChange: ((RatingNominationFilter) -> Unit)?
) {
    /**
     * The callbacks stay nullable, and a null one reaches the widget as null, so the widget
     * decides what a missing handler means.
     */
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
