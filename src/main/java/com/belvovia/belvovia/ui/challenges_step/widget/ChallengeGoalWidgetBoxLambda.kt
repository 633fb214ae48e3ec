package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ChallengeGoalWidgetBoxLambda(
    private val modifier: Modifier,
    private val content: (Composer, Int) -> Unit,
    private val badgeCount: Int?,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Only changed is updated; defaultFlags is passed through untouched, and badgeCount may be
        // null.
        ChallengeGoalWidgetBox(modifier, content, badgeCount, composer, updateChangedFlags(changed or 1), defaultFlags)
    }
}
