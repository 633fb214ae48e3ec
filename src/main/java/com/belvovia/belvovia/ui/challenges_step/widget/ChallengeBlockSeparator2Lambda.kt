package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts ChallengeBlockSeparator2 with the captured change flags.
internal class ChallengeBlockSeparator2Lambda(
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Ignores the incoming flags and passes the captured ones with the lowest bit set.
        ChallengeBlockSeparator2(updateChangedFlags(changed or 1), composer)
    }
}
