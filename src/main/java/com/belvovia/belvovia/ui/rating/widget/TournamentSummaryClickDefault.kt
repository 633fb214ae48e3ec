/*
 * No-op (RatingSummary) -> Unit object whose invoke ignores the summary and returns Unit.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingSummary

internal object TournamentSummaryClickDefault : (RatingSummary) -> Unit {
    override fun invoke(p1: RatingSummary) = Unit

}
