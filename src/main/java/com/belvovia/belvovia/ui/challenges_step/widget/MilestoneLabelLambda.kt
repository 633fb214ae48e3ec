/*
 * Captures a label and an optional count, and on invoke renders MilestoneLabel with label first,
 * then count.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable

internal class MilestoneLabelLambda(
    private val changed: Int,
    private val count: Int?,
    private val label: String
) {

    @Composable
    operator fun invoke() {
        MilestoneLabel(label, count)
    }
}
