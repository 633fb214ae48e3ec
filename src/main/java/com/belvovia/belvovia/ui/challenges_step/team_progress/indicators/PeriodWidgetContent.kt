/*
 * Captures indicator state and the previous and next callbacks, then renders PeriodWidget with
 * them when invoked as a composable; the state is fixed at construction, so newer state needs a
 * new instance.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model.TeamProgressIndicatorsState

private class PeriodWidgetContent(
    private val state: TeamProgressIndicatorsState,
    private val onPrevious: () -> Unit,
    private val onNext: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        PeriodWidget(
            state = state,
            onPrevious = onPrevious,
            onNext = onNext,
        )
    }
}
