package com.belvovia.belvovia.ui.tournaments.details.registration.free

import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.usecase.AddTeamUseCase
import com.belvovia.belvovia.domain.usecase.FileUseCase
import com.belvovia.belvovia.domain.usecase.TeamsForTournamentUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.belvovia.ui.tournaments.details.registration.free.data.TournamentTeam
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM

class AddTeamVM(
    private val addTeamUseCase: AddTeamUseCase,
    private val editTeamUseCase: TeamsForTournamentUseCase,
    private val uploadFileUseCase: FileUseCase,
    tournamentRepository: TournamentRepository
) : TournamentRegistrationBottomSheetVM(tournamentRepository) {

    init {
        // Hides the inherited close control as soon as this model is created.
        showClose.value = false
    }

    /**
     * Null until assigned, which is distinct from an empty list.
     */
    var filteredTeams: List<TournamentTeam>? = null

    var selectedTeamId: Int? = null

    var isTeamSelected: Boolean = false

    var selectedTeam: TournamentTeam? = null
    var isNameValid: Boolean = false
    /**
     * AddTeamEditorActionListener reads this to choose editTeam over addTeam when Done is pressed.
     */
    var isEditing: Boolean = false
    var teamsList: ArrayList<TournamentTeam>? = null

    var teamName: String = ""

    val eventLiveData = SingleLiveEvent<Any>()
}
