package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators

import androidx.compose.runtime.Composer
import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model.TeamProgressIndicatorsState

/**
 * Composable content that draws TableHeader for the state captured at construction.
 */
private class TableHeaderContent(private val state: TeamProgressIndicatorsState) :
    (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        TableHeader(state = state)
    }
}
