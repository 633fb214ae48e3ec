package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ChallengeTeamResultWidgetLambda(
    private val result: ChallengeTeamResult,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Passes the captured result; the incoming flags are ignored in favour of the captured
        // ones.
        ChallengeTeamResultWidget(result, composer, updateChangedFlags(changed or 1))
    }
}
