/*
 * Binds a summary to a selection callback, so invoking it with no arguments hands that same
 * summary on.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingSummary

internal class SummarySelectAction(private val onSummarySelected: (RatingSummary) -> Unit, private val summary: RatingSummary) : () -> Unit {
    override fun invoke() {
        onSummarySelected.invoke(summary)
    }
}
