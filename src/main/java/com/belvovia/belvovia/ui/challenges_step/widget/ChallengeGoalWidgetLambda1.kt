/*
 * Holds one GoalResponse and, when invoked inside composition, renders ChallengeGoalWidget for
 * that goal with no other arguments.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.GoalResponse

internal class ChallengeGoalWidgetLambda1(
    private val goal: GoalResponse,
    private val changed: Int
) {

    @Composable
    operator fun invoke() {
        ChallengeGoalWidget(goal)
    }
}
