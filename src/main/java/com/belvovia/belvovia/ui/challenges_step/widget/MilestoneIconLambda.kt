package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class MilestoneIconLambda(
    private val index: Int,
    private val changed: Int,
    private val isComplete: Boolean,
    private val isCurrent: Boolean
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The constructor puts changed second, but the call passes it last, after both booleans.
        MilestoneIcon(index, isComplete, isCurrent, composer, updateChangedFlags(changed or 1))
    }
}
