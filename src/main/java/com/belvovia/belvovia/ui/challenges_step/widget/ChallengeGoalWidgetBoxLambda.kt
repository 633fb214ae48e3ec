/*
 * Captures a modifier, composable content and an optional badge count, and on invoke passes them
 * unchanged to ChallengeGoalWidgetBox, so a null badgeCount reaches it as null.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ChallengeGoalWidgetBoxLambda(
    private val modifier: Modifier,
    private val content: @Composable () -> Unit,
    private val badgeCount: Int?,
    private val changed: Int,
    private val defaultFlags: Int
) {

    @Composable
    operator fun invoke() {
        ChallengeGoalWidgetBox(modifier, content, badgeCount)
    }
}
