package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ChallengeMilestonesWidgetLambda(
    private val milestones: ChallengeMilestones,
    private val isComplete: Boolean,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // isComplete and defaultFlags are passed as captured; only the change flags receive the
        // extra bit.
        ChallengeMilestonesWidget(milestones, isComplete, composer, updateChangedFlags(changed or 1), defaultFlags)
    }
}
