/*
 * Renders the bonus goal tile from a GoalResponse. Invoking it resolves the localized bonus label
 * and formats the goal's bonus count. It passes both to ChallengeGoal with the bonus icon and the
 * token background.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.GoalResponse
import com.belvovia.core.extensions.formatThousandsString

internal class ChallengeGoalBonusLambda(
    private val goal: GoalResponse
) {

    @Composable
    operator fun invoke() {
        // stringResource is composable, so the label is resolved when invoke runs in composition
        // rather than when the object is constructed.
        val stringResource = stringResource(R.string.common_bonus)
        val formatThousandsString = goal.bonuses.toString().formatThousandsString()
        ChallengeGoal(stringResource, formatThousandsString, R.drawable.ic_goal_bonus, R.drawable.bg_goal_token)
    }
}
