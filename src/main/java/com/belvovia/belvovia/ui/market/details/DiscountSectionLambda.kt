package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Re-runs DiscountSection with the captured percent and label, forwarding the captured flags with
 * bit 0 set.
 */
internal class DiscountSectionLambda(
    private val percent: Int,
    private val label: String,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int) {
        val currentPercent = percent
        val currentLabel = label
        val updatedChanged = updateChangedFlags(`$changed` or 0b0001)
        val composer = p1
        DiscountSection(currentPercent, currentLabel, composer, updatedChanged)
    }
}
