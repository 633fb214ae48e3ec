/*
 * Stores a title, a value and two drawable resource ids, and on invoke forwards them to
 * ChallengeGoal in title, value, icon, background order, which differs from the constructor order.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable

internal class ChallengeGoalLambda(
    private val iconRes: Int,
    private val backgroundRes: Int,
    private val changed: Int,
    private val title: String,
    private val value: String
) {

    @Composable
    operator fun invoke() {
        ChallengeGoal(title, value, iconRes, backgroundRes)
    }
}
