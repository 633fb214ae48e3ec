package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.belvovia.belvovia.data.network.model.response.GoalResponse

internal class ChallengeGoalWidgetLambda3(
    private val goal: GoalResponse,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Same call as ChallengeGoalWidgetLambda1: goal plus the captured flags with bit 0 set.
        ChallengeGoalWidget(goal, composer, updateChangedFlags(changed or 1))
    }
}
