/*
 * A callable composable object that draws the challenge section divider when it is invoked.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable

internal class ChallengeSectionDividerLambda(
    private val changed: Int
) {

    @Composable
    operator fun invoke() {
        ChallengeSectionDivider()
    }
}
