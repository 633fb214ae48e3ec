package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class MilestoneSeparatorLambda(
    private val changed: Int,
    private val isComplete: Boolean,
    private val isCurrent: Boolean
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Both booleans keep their captured order; the flags passed to invoke are never read.
        MilestoneSeparator(isComplete, isCurrent, composer, updateChangedFlags(changed or 1))
    }
}
