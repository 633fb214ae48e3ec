/*
 * No-op (RatingNominationFilter) -> Unit object whose invoke discards the filter it receives and
 * returns Unit.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingNominationFilter

internal object RatingSummaryFilterDefault : (RatingNominationFilter) -> Unit {
    override fun invoke(p1: RatingNominationFilter) = Unit

}
