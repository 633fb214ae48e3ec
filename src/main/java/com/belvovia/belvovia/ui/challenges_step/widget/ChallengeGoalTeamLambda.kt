/*
 * Renders the team goal tile. It resolves the team label during composition and formats the goal's
 * targetTeam. It hands both to ChallengeGoal with the team icon and the same total background as
 * the total tile.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.GoalResponse
import com.belvovia.core.extensions.formatThousandsString

internal class ChallengeGoalTeamLambda(
    private val goal: GoalResponse
) {

    @Composable
    operator fun invoke() {
        // If params or targetTeam is null, the safe call yields null and toString() produces the
        // text "null", which is what gets formatted.
        ChallengeGoal(stringResource(R.string.common_team), (goal.params?.targetTeam).toString().formatThousandsString(), R.drawable.ic_goal_team, R.drawable.bg_goal_total)
    }
}
