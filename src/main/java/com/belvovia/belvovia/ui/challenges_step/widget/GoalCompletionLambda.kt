/*
 * Renders GoalCompletion for a stored percent. Because invoke extends BoxScope, it can only be
 * called where a BoxScope receiver is available.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class GoalCompletionLambda(
    private val percent: Int,
    private val changed: Int
) {

    @Composable
    operator fun BoxScope.invoke() {
        GoalCompletion(percent)
    }
}
