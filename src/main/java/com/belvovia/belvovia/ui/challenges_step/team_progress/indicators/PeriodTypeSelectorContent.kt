/*
 * Holds a period type and a selection callback so the period type selector can be rendered later
 * through a parameterless composable invoke call.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model.TeamProgressIndicatorsState

private class PeriodTypeSelectorContent(
    private val periodType: TeamProgressIndicatorsState.PeriodType,
    private val onSelect: (TeamProgressIndicatorsState.PeriodType) -> Unit,
) {

    @Composable
    operator fun invoke() {
        PeriodTypeSelector(
            periodType = periodType,
            onSelect = onSelect,
        )
    }
}
