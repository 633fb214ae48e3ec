package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Re-runs HeaderSection with the captured title and action, forwarding the captured flags with bit
 * 0 set.
 */
internal class HeaderSectionLambda(
    private val title: String,
    private val action: () -> Unit,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int) {
        val currentTitle = title
        val currentAction = action
        val updatedChanged = updateChangedFlags(`$changed` or 0b0001)
        val composer = p1
        HeaderSection(currentTitle, currentAction, composer, updatedChanged)
    }
}
