package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composable

/**
 * Re-runs DiscountSection with the captured percent and label.
 */
internal class DiscountSectionLambda(
    private val percent: Int,
    private val label: String,
    private val `$changed`: Int,
) {
    @Composable
    operator fun invoke() {
        DiscountSection(percent, label)
    }
}
