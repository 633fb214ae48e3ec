/*
 * Loads team statistics for one challenge and team over the state's period window, and pages that
 * window by a week. Construction starts the first load. Each paging call rewrites the dates in
 * state before reloading, so the request reads the new window from getState(). Errors go to
 * errorMessage.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.stats.model

import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.repository.ChallengesRepository
import com.belvovia.core.compose.StateViewModel
import com.belvovia.core.utils.switchJob

class TeamProgressStatsVM(private val challenge: ChallengeDetailsResponse, private val teamId: Int, private val repository: ChallengesRepository) :
    StateViewModel<TeamProgressStatsState>(TeamProgressStatsState(challenge = challenge)) {
    private var loadJob by switchJob()

    init {
        loadTeamStats()
    }

    fun loadTeamStats() {
        loadJob = launch {
            // Both ends of the period are sent as yyyy-MM-dd strings, read from the state when the
            // coroutine runs.
            repository.getChallengeTeamStatistics(
                challenge.id, teamId,
                getState().periodStartDate?.toString("yyyy-MM-dd"),
                getState().periodEndDate?.toString("yyyy-MM-dd"),
            ).doOnSuccess { success ->
                updateState {
                    // Only a successful response writes stats. A failure shows its message.
                    it.copy(
                        stats = success.data,
                    )
                }
            }.doOnError { error ->
                updateState { it.copy(errorMessage = error.error.errorMessage) }
            }
        }
    }

    /**
     * Both ends move by 7 days, the window's length, so a Mon–Sun window becomes the next Mon–Sun.
     */
    fun onNext() {
        // Stats are cleared before the reload so the old week's numbers are not shown under the
        // new dates.
        updateState { state ->
            state.copy(
                    stats = null,
                    periodStartDate = state.periodStartDate?.plusDays(7),
                    periodEndDate = state.periodEndDate?.plusDays(7)
            )
        }
        loadTeamStats()
    }

    fun onPrevious() {
        // This mirrors onNext: a window of the 8th to the 14th becomes the 1st to the 7th.
        updateState { state ->
            state.copy(
                    stats = null,
                    periodStartDate = state.periodStartDate?.minusDays(7),
                    periodEndDate = state.periodEndDate?.minusDays(7)
            )
        }
        loadTeamStats()
    }
}
