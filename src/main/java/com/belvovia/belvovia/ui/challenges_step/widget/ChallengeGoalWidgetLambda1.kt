package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.belvovia.belvovia.data.network.model.response.GoalResponse

internal class ChallengeGoalWidgetLambda1(
    private val goal: GoalResponse,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Re-runs ChallengeGoalWidget with the same goal; only the captured flags are used, never
        // the ones passed to invoke.
        ChallengeGoalWidget(goal, composer, updateChangedFlags(changed or 1))
    }
}
