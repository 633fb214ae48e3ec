package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ChallengeGoalLambda(
    private val iconRes: Int,
    private val backgroundRes: Int,
    private val changed: Int,
    private val title: String,
    private val value: String
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The call order differs from the constructor: title and value go first, then both
        // resource ids.
        ChallengeGoal(title, value, iconRes, backgroundRes, composer, updateChangedFlags(changed or 1))
    }
}
