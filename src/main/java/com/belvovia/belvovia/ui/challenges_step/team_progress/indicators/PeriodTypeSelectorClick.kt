/*
 * Adapts a period-type selection callback into a no-argument click handler by binding one fixed
 * period type, which invoke passes to onSelect.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators

import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model.TeamProgressIndicatorsState

private class PeriodTypeSelectorClick(
    private val onSelect: (TeamProgressIndicatorsState.PeriodType) -> Unit,
    private val periodType: TeamProgressIndicatorsState.PeriodType,
) : () -> Unit {

    override fun invoke() {
        onSelect(periodType)
    }
}
