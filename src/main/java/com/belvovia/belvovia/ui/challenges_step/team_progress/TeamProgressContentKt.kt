/*
 * Draws the team progress screen as one vertical scrolling column. The column holds a header with
 * a back button, the team logo and the team name, then an optional progress block, a tab selector,
 * and a fragment hosted for the chosen tab. Every value comes from the TeamProgressState that is
 * passed in. The function keeps only the scroll position itself and reports back through the back
 * and tab callbacks. A new state with another selectedTab decides which fragment is shown.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.compose.AndroidFragment
import com.belvovia.belvovia.compose.widgets.BackButton
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.ui.challenges_step.TeamProgressBlock
import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.TeamProgressIndicatorsFragment
import com.belvovia.belvovia.ui.challenges_step.team_progress.model.TeamProgressState
import com.belvovia.belvovia.ui.challenges_step.team_progress.stats.TeamProgressStatsFragment
import com.belvovia.belvovia.ui.trainings_new.widget.TabSelector
import com.belvovia.belvovia.R

@Composable
fun TeamProgressContent(
    state: TeamProgressState,
    showProgress: Boolean,
    onAction: () -> Unit,
    onTabSelected: (TeamProgressState.Tab) -> Unit
) {

    // rememberScrollState keeps the scroll offset across recompositions, so a new state such as a
    // tab change does not reset it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        Spacer(Modifier.height(24.dp))
        Row(
            modifier = Modifier.padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BackButton(
                modifier = Modifier.size(40.dp),
                onClick = onAction
            )
            Spacer(Modifier.width(16.dp))
            // The team may be null, which leaves the model null; the fixed 40 dp circle still
            // holds its place in the row.
            SoftwareAsyncImage(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                model = state.team?.logo
            )
            Spacer(Modifier.width(10.dp))
            // A dash is shown when there is no team or no name, and long names wrap to two lines
            // and then end in an ellipsis.
            Text(
                text = state.team?.name ?: "-",
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = colorResource(R.color.text_heading),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_regular))
                )
            )
        }
        Spacer(Modifier.height(24.dp))
        // The progress block appears only when the caller asks for it, and it reads team, results
        // and milestones straight from state.
        if (showProgress) {
            TeamProgressBlock(
                team = state.team,
                teamResults = state.teamResults,
                teamMilestones = state.teamMilestones
            )
        }
        // The callbacks receive a tab as a wider type and cast it back to TeamProgressState.Tab,
        // which relies on only TeamProgressState.Tab.entries being passed in as tabs.
        TabSelector(
            modifier = Modifier.padding(horizontal = 18.dp),
            tabs = TeamProgressState.Tab.entries,
            selectedTab = state.selectedTab,
            onTabClick = { onTabSelected(it as TeamProgressState.Tab) },
            getTabLabel = { stringResource((it as TeamProgressState.Tab).stringRes) }
        )
        Spacer(Modifier.height(24.dp))

        Box(modifier = Modifier.padding(horizontal = 18.dp)) {
            // Both tab fragments get the same arguments, the challenge and the team id, and the id
            // is stored as null when there is no team.
            val fragmentArguments = bundleOf(
                "challenge_key" to state.challenge,
                "team_id_key" to state.team?.id
            )
            // Only INDICATORS and STATS host a fragment, so any other selectedTab value leaves the
            // box empty.
            when (state.selectedTab) {

                TeamProgressState.Tab.INDICATORS -> AndroidFragment<TeamProgressIndicatorsFragment>(
                    modifier = Modifier.fillMaxSize(),
                    arguments = fragmentArguments
                )

                TeamProgressState.Tab.STATS -> AndroidFragment<TeamProgressStatsFragment>(
                    modifier = Modifier.fillMaxSize(),
                    arguments = fragmentArguments
                )

                else -> {}
            }
        }
    }
}
