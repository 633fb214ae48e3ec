/*
 * Captures a bonus and a highlight flag at construction, and when invoked inside composition
 * renders ChallengeBonusWidget with exactly those two values.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable

internal class ChallengeBonusWidgetLambda(
    private val bonus: ChallengeBonus,
    private val highlighted: Boolean,
    private val changed: Int
) {

    @Composable
    operator fun invoke() {
        ChallengeBonusWidget(bonus, highlighted)
    }
}
