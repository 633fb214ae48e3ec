/*
 * Renders ManualTrainingProgress from a composable invoke with the stored progress value and
 * modifier, which are both fixed at construction.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ManualTrainingProgressLambda(
    private val modifier: Modifier,
    private val progress: Int,
) {
    @Composable
    operator fun invoke() {
        ManualTrainingProgress(progress = progress, modifier = modifier)
    }
}
