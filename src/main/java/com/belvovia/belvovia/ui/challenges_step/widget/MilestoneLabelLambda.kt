package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class MilestoneLabelLambda(
    private val changed: Int,
    private val count: Int?,
    private val label: String
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // label goes before count, the reverse of the constructor; count may be null.
        MilestoneLabel(label, count, composer, updateChangedFlags(changed or 1))
    }
}
