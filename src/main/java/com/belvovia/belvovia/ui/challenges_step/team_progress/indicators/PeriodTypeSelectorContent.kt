package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators

import androidx.compose.runtime.Composer
import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model.TeamProgressIndicatorsState

/**
 * Composable content that draws PeriodTypeSelector for one captured period type and callback, so a
 * change to either needs a new instance.
 */
private class PeriodTypeSelectorContent(
    private val periodType: TeamProgressIndicatorsState.PeriodType,
    private val onSelect: (TeamProgressIndicatorsState.PeriodType) -> Unit,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        PeriodTypeSelector(
            periodType = periodType,
            onSelect = onSelect,
        )
    }
}
