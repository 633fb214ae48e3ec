package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.GoalParams
import com.belvovia.belvovia.data.network.model.response.GoalResponse
import com.belvovia.core.extensions.formatThousandsString

internal class ChallengeGoalWidgetLambda2_1(
    private val goal: GoalResponse
) : (Composer, Int) -> Unit {

    /**
     * Worked example: changed 2 gives 2 and 11 = 2, so it may skip; changed 3 gives 3, so it
     * always redraws.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val stringResource = stringResource(R.string.common_total, composer)
            val params: GoalParams? = goal.params
            // If params or targetTotal is null, the text handed to formatThousandsString is the
            // string "null".
            ChallengeGoal(stringResource, formatThousandsString((params?.targetTotal).toString()), R.drawable.ic_goal_total, R.drawable.bg_goal_total, composer, 3456)
        }
    }
}
