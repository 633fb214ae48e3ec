/*
 * Binds a summary to an id callback, and each invocation sends the summary's id as read at call
 * time.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingSummary

internal class SummaryIdAction3(private val onIdSelected: (Int?) -> Unit, private val summary: RatingSummary) : () -> Unit {
    override fun invoke() {
        onIdSelected.invoke(summary.id)
    }
}
