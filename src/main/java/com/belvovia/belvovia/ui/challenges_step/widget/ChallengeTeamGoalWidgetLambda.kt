package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ChallengeTeamGoalWidgetLambda(
    private val teamName: String,
    private val value: String,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // teamName and value are passed as captured strings; only the change flags are adjusted.
        ChallengeTeamGoalWidget(teamName, value, composer, updateChangedFlags(changed or 1))
    }
}
