/*
 * Renders the total goal tile. It resolves the total label during composition, formats targetTotal
 * from the goal's params, and passes both with the total icon and background to ChallengeGoal.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.GoalResponse
import com.belvovia.core.extensions.formatThousandsString

internal class ChallengeGoalTotalLambda(
    private val goal: GoalResponse
) {

    @Composable
    operator fun invoke() {
        // A null params or targetTotal becomes the string "null" through toString() before
        // formatting.
        ChallengeGoal(stringResource(R.string.common_total), (goal.params?.targetTotal).toString().formatThousandsString(), R.drawable.ic_goal_total, R.drawable.bg_goal_total)
    }
}
