package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ChallengeBonusWidgetLambda(
    private val bonus: ChallengeBonus,
    private val highlighted: Boolean,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Change flags go last here, after the composer, while the separators take them first.
        ChallengeBonusWidget(bonus, highlighted, composer, updateChangedFlags(changed or 1))
    }
}
