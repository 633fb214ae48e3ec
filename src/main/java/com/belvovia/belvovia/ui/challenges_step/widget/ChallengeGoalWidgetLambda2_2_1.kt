package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.GoalParams
import com.belvovia.belvovia.data.network.model.response.GoalResponse
import com.belvovia.core.extensions.formatThousandsString

internal class ChallengeGoalWidgetLambda2_2_1(
    private val goal: GoalResponse
) : (Composer, Int) -> Unit {

    /**
     * Uses the same skip test as the total cell: only a masked value of exactly 2 can skip.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val stringResource = stringResource(R.string.common_team, composer)
            val params: GoalParams? = goal.params
            // A null params or targetTeam reaches formatThousandsString as "null"; the background
            // is shared with the total cell.
            ChallengeGoal(stringResource, formatThousandsString((params?.targetTeam).toString()), R.drawable.ic_goal_team, R.drawable.bg_goal_total, composer, 3456)
        }
    }
}
