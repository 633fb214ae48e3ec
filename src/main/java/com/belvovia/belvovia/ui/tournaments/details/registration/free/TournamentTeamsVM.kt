/*
 * Loads a tournament's teams for a league and publishes them on a read-only state flow, submits a
 * team change and publishes the returned team, and looks up the user's or selected team from local
 * data. Each request runs in viewModelScope and ends by emitting into a lazily built
 * MutableStateFlow, so observers get a value on success and on failure. Reading each lazy
 * delegate's value while the class is built creates both flows at once, so the public flows and
 * later emits share one instance.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.network.model.request.TeamIdRequest
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsResponse
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsTeam
import com.belvovia.belvovia.data.network.model.response.TournamentTeamResponse
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.usecase.SearchTournamentTeamsUseCase
import com.belvovia.belvovia.domain.usecase.TournamentTeamsUseCase
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM
import com.belvovia.core.data.network.CallException
import com.belvovia.core.extensions.intOrZero
import app.filter.model.LeagueFilterItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TournamentTeamsVM(
    private val getTournamentTeamsUseCase: SearchTournamentTeamsUseCase,
    private val changeTeamUseCase: TournamentTeamsUseCase,
    tournamentRepository: TournamentRepository
) : TournamentRegistrationBottomSheetVM(tournamentRepository) {
    /**
     * Kotlin would name the setter of an is-prefixed property setLoading, so the JVM name is set
     * to setIsLoading here.
     */
    @set:JvmName("setIsLoading")
    var isLoading = false
    var isRefreshing = false
    var isSubmitting = false
    var selectedTeamId: Int? = null
    /**
     * Fixed at 1, so only the first page of teams is ever requested.
     */
    private val page = 1
    var teams: MutableList<LeagueFilterItem>? = null

    private val teamsFlowDelegate = lazy { MutableStateFlow<List<TournamentTeamResponse>?>(null) }
    val teamsFlow: StateFlow<List<TournamentTeamResponse>?> = teamsFlowDelegate.value.asStateFlow()

    private val selectedTeamDelegate = lazy { MutableStateFlow<TournamentTeamResponse?>(null) }
    val selectedTeam: StateFlow<TournamentTeamResponse?> = selectedTeamDelegate.value.asStateFlow()

    fun getTournamentTeams(tournamentId: Int?, teamLeagueId: Int?) {
        viewModelScope.launch {
            // Both a null data list and an error emit an empty list, so the flow stays null only
            // until the first request finishes.
            getTournamentTeamsUseCase.getTeams(tournamentId.intOrZero(), teamLeagueId, page).doOnSuccess { response ->
                teamsFlowDelegate.value.emit(response.data ?: arrayListOf())
            }.doOnError { error ->
                teamsFlowDelegate.value.emit(arrayListOf())
            }
        }
    }

    fun changeTeam(tournamentId: Int, teamId: Int) {
        viewModelScope.launch {
            changeTeamUseCase.changeTeam(tournamentId, TeamIdRequest(teamId)).doOnSuccess { response ->
                selectedTeamDelegate.value.emit(response.data)
            }.doOnError { error ->
                viewModelScope.launch(Dispatchers.IO) {
                    // Only NetworkException bodies reach showErrors, and they do so in a separate
                    // coroutine on the IO dispatcher, so the null emit below does not wait for it.
                    when (error.error) {
                        is CallException.NetworkException -> {
                            showErrors((error.error as CallException.NetworkException).errorBody)
                        }
                        else -> {}
                    }
                }
                selectedTeamDelegate.value.emit(null)
            }
        }
    }


    /**
     * Returns null when teams is unset or no item's leagueId equals selectedTeamId.
     */
    fun findSelectedTeam(): LeagueFilterItem? {
        val t = teams?.find {
            it.leagueId == selectedTeamId
        }
        return t
    }


    // Returns the team whose members include the current user
    fun findTeamOfMember(tournamentDetailsResponse: TournamentDetailsResponse?): TournamentDetailsTeam? {
        // A null response or team list gives null, teams with null members are skipped, and the
        // first team in list order that holds localUserId wins.
        for (team in tournamentDetailsResponse?.teams ?: return null) {
            for (member in team.members ?: continue) {
                if (member.id == localUserId) {
                    return team
                }
            }
        }
        return null
    }
}
