/*
 * Captures milestones and a completion flag, and on invoke inside composition renders
 * ChallengeMilestonesWidget with both values in that order.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable

internal class ChallengeMilestonesWidgetLambda(
    private val milestones: ChallengeMilestones,
    private val isComplete: Boolean,
    private val changed: Int,
    private val defaultFlags: Int
) {

    @Composable
    operator fun invoke() {
        ChallengeMilestonesWidget(milestones, isComplete)
    }
}
