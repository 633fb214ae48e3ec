/*
 * No-op (RatingSummary) -> Unit object whose invoke ignores its argument and returns Unit.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingSummary

internal object RatingSummaryClickDefault : (RatingSummary) -> Unit {
    override fun invoke(p1: RatingSummary) = Unit

}
