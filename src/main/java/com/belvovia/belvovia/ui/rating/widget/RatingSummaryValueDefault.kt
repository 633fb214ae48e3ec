/*
 * No-op (Int) -> Unit object that ignores the Int it receives.
 */
package com.belvovia.belvovia.ui.rating.widget

internal object RatingSummaryValueDefault : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit

}
