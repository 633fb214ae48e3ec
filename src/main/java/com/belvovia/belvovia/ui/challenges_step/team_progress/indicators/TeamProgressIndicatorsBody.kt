/*
 * Lays out the team progress indicators body from one state snapshot and forwards user actions to
 * the injected callbacks. The outer column holds the period type selector, then a grey block with
 * the period navigator, the step goal and average totals and the table header, then one UserInfo
 * row per indicator item scaled against state.maxStepsValue. A conditional show-all button and a
 * bottom spacer close the column.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.TextButton
import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model.TeamProgressIndicatorsState
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeTeamGoalWidget
import com.belvovia.core.extensions.formatWithSpaces

private class TeamProgressIndicatorsBody(
    private val state: TeamProgressIndicatorsState,
    private val onPeriodSelected: (TeamProgressIndicatorsState.PeriodType) -> Unit,
    private val onShowAll: () -> Unit,
    private val onPrevious: () -> Unit,
    private val onNext: () -> Unit,
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Selection changes go straight to onPeriodSelected; this class keeps no state, so the
            // selected type only changes when a new state is passed in.
            PeriodTypeSelector(
                periodType = state.periodType,
                onSelect = onPeriodSelected,
            )
            // The grey rectangular background groups period navigation, the totals and the table
            // header into one full-width block.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(id = R.color.grey2),
                        shape = RectangleShape,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                PeriodWidget(
                    state = state,
                    onPrevious = onPrevious,
                    onNext = onNext,
                )
                Spacer(modifier = Modifier.height(16.dp))
                ChallengeTeamGoalWidget(
                    text = stringResource(id = R.string.challenge_steps_goal),
                    value = state.indicators?.totals?.let { it.total.formatWithSpaces() } ?: "-",
                )
                Spacer(modifier = Modifier.height(6.dp))
                ChallengeTeamGoalWidget(
                    text = stringResource(id = R.string.challenge_steps_average),
                    value = state.indicators?.totals?.let { it.average.formatWithSpaces() } ?: "-",
                )
                TableHeader(state = state)
            }
            // A null indicators object or item list yields no rows; index is each item's position
            // in the list and is passed on to UserInfo.
            state.indicators?.items.orEmpty().forEachIndexed { index, response ->
                val progress =
                    if (state.maxStepsValue != 0) {
                        // Progress is the item's value as a fraction of maxStepsValue, e.g. 2000
                        // steps against a maximum of 8000 gives 0.25.
                        response.value.toFloat() / (state.maxStepsValue).toFloat()
                    } else {
                        // A zero maximum would make the float division give NaN or Infinity, so
                        // progress falls back to 0.
                        0F
                    }
                UserInfo(
                    index = index,
                    progress = progress,
                    response = response,
                )
                Spacer(modifier = Modifier.height(14.dp))
            }
            // The button appears only with more than 30 items, e.g. 31 shows it and 30 does not; a
            // null list counts as zero.
            if ((state.indicators?.items?.size ?: 0) > 30) {
                TextButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.show_all),
                    textColor = colorResource(id = R.color.grey9),
                    borderColor = colorResource(id = R.color.grey6),
                ) {
                    onShowAll()
                }
            }
            Spacer(modifier = Modifier.height(160.dp))
        }
    }
}
