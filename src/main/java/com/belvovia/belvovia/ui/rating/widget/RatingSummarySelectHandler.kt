/*
 * Wraps an Int callback so it reaches onSelect only when the summary type is EVENT; for every
 * other type the call is dropped.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse

internal class RatingSummarySelectHandler(
    private val type: RatingSummaryResponse.RatingSummaryType,
    private val onSelect: (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // For example, with type EVENT, invoke(3) calls onSelect(3), while any other type ignores
        // the 3.
        when (type) {
            RatingSummaryResponse.RatingSummaryType.EVENT -> {
                onSelect(p1)
            }
            else -> Unit
        }

    }

}
