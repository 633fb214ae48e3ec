/*
 * Binds one indicator state to TableHeader so the header can be rendered through a parameterless
 * composable invoke.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model.TeamProgressIndicatorsState

private class TableHeaderContent(private val state: TeamProgressIndicatorsState) {

    @Composable
    operator fun invoke() {
        TableHeader(state = state)
    }
}
