package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class GoalCompletionLambda(
    private val percent: Int,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The percent is passed exactly as captured; no range check happens here.
        GoalCompletion(percent, composer, updateChangedFlags(changed or 1))
    }
}
