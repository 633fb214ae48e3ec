/*
 * Bundles the indicator state with every screen callback, including refresh and per-indicator
 * click, and renders TeamProgressIndicatorsContent with them when invoked as a composable. Each
 * argument is passed through unchanged under the same name, so adding a callback to the content
 * composable requires a matching constructor parameter here.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.UserIndicatorResponse
import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model.TeamProgressIndicatorsState

private class TeamProgressIndicatorsContentLambda(
    private val state: TeamProgressIndicatorsState,
    private val onPeriodSelected: (TeamProgressIndicatorsState.PeriodType) -> Unit,
    private val onShowAll: () -> Unit,
    private val onIndicatorClick: (UserIndicatorResponse) -> Unit,
    private val onPrevious: () -> Unit,
    private val onNext: () -> Unit,
    private val onRefresh: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        TeamProgressIndicatorsContent(
            state = state,
            onPeriodSelected = onPeriodSelected,
            onShowAll = onShowAll,
            onIndicatorClick = onIndicatorClick,
            onPrevious = onPrevious,
            onNext = onNext,
            onRefresh = onRefresh,
        )
    }
}
