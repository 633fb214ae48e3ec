/*
 * Loads a team's indicators for one challenge, one page at a time, within a chosen period, and
 * keeps them in the screen state. Each successful page is added to the list already held. Changing
 * the period type, stepping forward or back, or refreshing sets the page back to 1, clears the
 * list and then starts a new load.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model

import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.repository.ChallengesRepository
import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model.TeamProgressIndicatorsState.PeriodType
import com.belvovia.core.compose.StateViewModel
import com.belvovia.core.utils.switchJob
import org.joda.time.DateTime

class TeamProgressIndicatorsVM(
    private val challenge: ChallengeDetailsResponse,
    private val teamId: Int,
    private val repository: ChallengesRepository,
) : StateViewModel<TeamProgressIndicatorsState>(TeamProgressIndicatorsState(challenge = challenge)) {

    // sent with each request, raised after every successful load and reset to 1 when the data is cleared
    private var requestCounter = 1

    private var loadJob by switchJob()

    init {
        // The first load runs on construction, with page 1 and the period held by the initial
        // state.
        loadTeamIndicators()
    }

    fun loadTeamIndicators() {
        // The counter goes up only on success, so after an error the next call asks for the same
        // page again.
        loadJob = launch {
            repository.getChallengeTeamIndicators(
                challengeId = challenge.id,
                teamId = teamId,
                page = requestCounter,
                from = state.value.periodStartDate?.toString("yyyy-MM-dd"),
                to = state.value.periodEndDate?.toString("yyyy-MM-dd"),
            ).doOnSuccess { result ->
                requestCounter++
                updateState { state -> state.copy(
                    indicators = state.indicators?.copy(
                        items = state.indicators.items + (result.data?.items ?: emptyList())
                    ) ?: result.data
                ) }
            }.doOnError { error ->
                updateState { it.copy(errorMessage = error.error.errorMessage) }
            }
        }
    }

    fun onChangePeriodType(type: PeriodType) {
        // Picking the current type again does nothing, so the list is not cleared and reloaded.
        if (type == state.value.periodType) return
        requestCounter = 1
        // Clearing first makes the next success replace the list instead of appending to it.
        updateState { state -> state.copy(indicators = null) }
        updateState { state -> state.copy(
            periodType = type,
            periodStartDate = when(type) {
                PeriodType.DAY -> DateTime()
                // A week spans seven days, from six days ago up to today.
                PeriodType.WEEK -> DateTime().minusDays(6)
                // ALL has no dates, so the request is sent with both period bounds null.
                PeriodType.ALL -> null
            },
            periodEndDate = when(type) {
                PeriodType.DAY -> DateTime()
                PeriodType.WEEK -> DateTime()
                PeriodType.ALL -> null
            }
        ) }

        loadTeamIndicators()
    }

    fun onNextPeriodClick() {
        requestCounter = 1
        updateState { state -> state.copy(indicators = null) }
        updateState { state ->
            state.copy(
                periodStartDate = when(state.periodType) {
                    // Both bounds shift by one period length; a null bound stays null.
                    PeriodType.DAY -> state.periodStartDate?.plusDays(1)
                    PeriodType.WEEK -> state.periodStartDate?.plusDays(7)
                    PeriodType.ALL -> null
                },
                periodEndDate = when(state.periodType) {
                    PeriodType.DAY -> state.periodEndDate?.plusDays(1)
                    PeriodType.WEEK -> state.periodEndDate?.plusDays(7)
                    PeriodType.ALL -> null
                }
            )
        }

        loadTeamIndicators()
    }

    fun onPreviousPeriodClick() {
        requestCounter = 1
        updateState { state -> state.copy(indicators = null) }
        updateState { state ->
            state.copy(
                periodStartDate = when(state.periodType) {
                    // This mirrors the forward step, moving one day or seven days back.
                    PeriodType.DAY -> state.periodStartDate?.minusDays(1)
                    PeriodType.WEEK -> state.periodStartDate?.minusDays(7)
                    PeriodType.ALL -> null
                },
                periodEndDate = when(state.periodType) {
                    PeriodType.DAY -> state.periodEndDate?.minusDays(1)
                    PeriodType.WEEK -> state.periodEndDate?.minusDays(7)
                    PeriodType.ALL -> null
                }
            )
        }

        loadTeamIndicators()
    }

    fun onRefresh() {
        // Refresh reloads from page 1 and keeps the current period.
        requestCounter = 1
        updateState { state -> state.copy(indicators = null) }
        updateState { state -> state.copy(indicators = null) }
        loadTeamIndicators()
    }
}
