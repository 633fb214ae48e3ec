/*
 * Captures a team name and a preformatted value string, and on invoke renders
 * ChallengeTeamGoalWidget with them unchanged.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable

internal class ChallengeTeamGoalWidgetLambda(
    private val teamName: String,
    private val value: String,
    private val changed: Int
) {

    @Composable
    operator fun invoke() {
        ChallengeTeamGoalWidget(teamName, value)
    }
}
