/*
 * Loads the members of one tournament team through a use case and publishes the outcome in a
 * LiveData for the screen to observe. A success stores the response, and an error stores null. The
 * registration behaviour it builds on comes from the parent bottom-sheet view model, which gets
 * the repository.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free.teamMembers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.network.model.response.TournamentTeamMembersResponse
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.usecase.GetTournamentTeamsUseCase
import com.belvovia.belvovia.ui.tournaments.details.registration.free.data.TournamentTeam
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.launch

class TournamentTeamMembersVM(
    private val getTournamentTeamDetailsUseCase: GetTournamentTeamsUseCase,
    tournamentRepository: TournamentRepository
) : TournamentRegistrationBottomSheetVM(tournamentRepository = tournamentRepository) {

    /**
     * Created on first access; observers get the latest response, or null after a failed load.
     */
    val _teamDetails: MutableLiveData<TournamentTeamMembersResponse?> by lazy {
        MutableLiveData<TournamentTeamMembersResponse?>()
    }
    var teamId = 0
    var selectedTeam: TournamentTeam? = null

    // Загрузка деталей команды
    fun getTournamentTeamDetails(teamId: Int?, tournamentId: Int) {
        // A null teamId launches nothing and leaves the current value as it is.
        teamId?.let {
            // viewModelScope runs on the main dispatcher, so setting value below is allowed and
            // the job is cancelled when the view model is cleared.
            viewModelScope.launch {
                val result = getTournamentTeamDetailsUseCase.getTeamDetails(
                    teamId,
                    tournamentId
                )
                // Any result other than Success or Error leaves the previous value unchanged.
                if (result is Result.Success) {
                    _teamDetails.value = result.data
                } else if (result is Result.Error) {
                    _teamDetails.value = null
                }
            }
        }
    }
}
