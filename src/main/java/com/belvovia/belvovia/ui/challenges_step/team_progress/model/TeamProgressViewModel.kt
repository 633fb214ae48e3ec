/*
 * Keeps a team progress state that is set once from the given challenge and team. Selecting a tab
 * copies the state and changes only the selected tab.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.model

import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeTeam
import com.belvovia.core.compose.StateViewModel

class TeamProgressViewModel(
    challenge: ChallengeDetailsResponse,
    team: ChallengeTeam?
) : StateViewModel<TeamProgressState>(TeamProgressState(
    challenge = challenge,
    team = team
)) {

    fun onTabSelected(tab: TeamProgressState.Tab) {
        updateState { it.copy(selectedTab = tab) }
    }
}
