/*
 * Draws RatingSummaryHeader for a stored summary and expanded flag, and passes the summary's
 * selection and tournament clicks to two callbacks.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingSummary

internal class RatingSummaryHeaderRestart(private val summary: RatingSummary, private val expanded: Boolean, private val onIdSelected: (Int?) -> Unit, private val onSummarySelected: (RatingSummary) -> Unit) {
    @Composable
    operator fun invoke() {
        // A tournament click is reduced to the clicked item's id before onIdSelected sees it.
        // Summary selection passes through unchanged.
        RatingSummaryHeader(summary = summary, expanded = expanded, onSelected = onSummarySelected, onTournamentClick = { onIdSelected(it.id) })
    }
}
