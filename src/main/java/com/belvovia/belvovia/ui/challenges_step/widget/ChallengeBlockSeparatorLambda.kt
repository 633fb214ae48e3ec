package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts ChallengeBlockSeparator with the captured change flags.
internal class ChallengeBlockSeparatorLambda(
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // As with the other separator, the incoming flags are dropped and the captured flags get
        // bit 0 set.
        ChallengeBlockSeparator(updateChangedFlags(changed or 1), composer)
    }
}
