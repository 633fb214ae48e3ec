/*
 * Wraps onNext as a click handler that fires only if the state captured at construction reports a
 * next period available.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators

import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model.TeamProgressIndicatorsState

private class PeriodWidgetNextClick(
    private val state: TeamProgressIndicatorsState,
    private val onNext: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (state.isNextAvailable) {
            onNext()
        }
    }
}
