package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Re-runs FooterSection with the captured action, forwarding the captured flags with bit 0 set.
 */
internal class FooterSectionLambda(
    private val `$changed`: Int,
    private val action: () -> Unit,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int) {
        val currentAction = action
        val updatedChanged = updateChangedFlags(`$changed` or 0b0001)
        val composer = p1
        FooterSection(currentAction, composer, updatedChanged)
    }
}
