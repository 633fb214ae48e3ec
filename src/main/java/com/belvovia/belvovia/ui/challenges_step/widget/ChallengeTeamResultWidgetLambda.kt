/*
 * Holds one ChallengeTeamResult and, when invoked inside composition, renders
 * ChallengeTeamResultWidget for it.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable

internal class ChallengeTeamResultWidgetLambda(
    private val result: ChallengeTeamResult,
    private val changed: Int
) {

    @Composable
    operator fun invoke() {
        ChallengeTeamResultWidget(result)
    }
}
