/*
 * Captures a tag text wrapper and an optional icon resource id, and on invoke renders
 * ChallengeTagWidget, forwarding a null icon id as null.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable
import com.belvovia.core.utils.StringWrapper

internal class ChallengeTagWidgetLambda(
    private val tag: StringWrapper,
    private val iconRes: Int?,
    private val changed: Int
) {

    @Composable
    operator fun invoke() {
        ChallengeTagWidget(tag, iconRes)
    }
}
