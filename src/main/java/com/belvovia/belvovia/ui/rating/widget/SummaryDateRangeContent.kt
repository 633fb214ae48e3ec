/*
 * Holds a RatingSummary and renders SummaryDateRange for it each time it is called as a composable
 * lambda.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingSummary

internal class SummaryDateRangeContent(
    private val summary: RatingSummary
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SummaryDateRange(summary)
    }
}
