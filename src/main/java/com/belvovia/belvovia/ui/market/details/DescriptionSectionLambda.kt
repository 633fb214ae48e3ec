package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Re-runs DescriptionSection with the captured text, forwarding only the captured flags with bit 0
 * set.
 */
internal class DescriptionSectionLambda(
    private val text: String,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int) {
        val currentText = text
        val updatedChanged = updateChangedFlags(`$changed` or 0b0001)
        val composer = p1
        DescriptionSection(currentText, composer, updatedChanged)
    }
}
