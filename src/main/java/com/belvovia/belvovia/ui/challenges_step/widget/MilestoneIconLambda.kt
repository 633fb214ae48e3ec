/*
 * Captures a milestone index with complete and current flags, and on invoke renders MilestoneIcon
 * as index, isComplete, isCurrent.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable

internal class MilestoneIconLambda(
    private val index: Int,
    private val changed: Int,
    private val isComplete: Boolean,
    private val isCurrent: Boolean
) {

    @Composable
    operator fun invoke() {
        MilestoneIcon(index, isComplete, isCurrent)
    }
}
