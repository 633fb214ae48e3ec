/*
 * Holds the state of a screen for adding or editing a team in a tournament event, and sends the
 * team to the server. A team photo is uploaded first, and its id is stored in photoId. addTeam and
 * editTeam then build the same request body: a plain TeamRequest when the photo path is empty, or
 * a TeamRequestPhoto that carries the path. Each request reports its result through
 * navigateBackLiveData, and failures also go to the inherited handleErrorShowing.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.data.network.model.request.TeamRequest
import com.belvovia.belvovia.data.network.model.request.TeamRequestPhoto
import com.belvovia.belvovia.data.network.model.response.UploadFileResponse
import com.belvovia.belvovia.data.network.model.response.LeagueResponse
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.usecase.AddTeamUseCase
import com.belvovia.belvovia.domain.usecase.FileUseCase
import com.belvovia.belvovia.domain.usecase.TeamsForTournamentUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.belvovia.ui.tournaments.details.registration.free.data.TournamentTeam
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM
import app.filter.model.LeagueFilterItem
import kotlinx.coroutines.launch

class AddTeamVM(
    private val addTeamUseCase: AddTeamUseCase,
    private val editTeamUseCase: TeamsForTournamentUseCase,
    private val uploadFileUseCase: FileUseCase,
    tournamentRepository: TournamentRepository
) : TournamentRegistrationBottomSheetVM(tournamentRepository) {

    init {
        // Sets the inherited showCloseLiveData to false as soon as the model is built, before any
        // observer attaches.
        showCloseLiveData.value = false
    }

    var filteredTeams: List<TournamentTeam>? = null

    var selectedTeamId: Int? = null

    var isTeamSelected: Boolean = false

    var selectedTeam: TournamentTeam? = null
    var isNameValid: Boolean = false
    @JvmField
    var registrationWithInviteCode: Boolean = false
    var isEditing: Boolean = false
    var teamsList: ArrayList<TournamentTeam>? = null

    var teamName: String = ""

    val eventLiveData = SingleLiveEvent<Any>()

    var isFromRegister: Boolean = false
    var createTeamInRegistration: Boolean = false
    var captainTeam: TournamentTeam? = null
    var leagues: List<LeagueResponse>? = null
    var leagueItems: MutableList<LeagueFilterItem>? = null
    var selectedLeagueId: Int? = null

    /**
     * Both null and 0 put a null rating into the request, while a value such as 5 is sent as 5.
     */
    var ratingId: Int? = null

    /**
     * Gets true after a successful add or edit and false after a failure; postValue hands the
     * value to the main thread.
     */
    val navigateBackLiveData = MutableLiveData<Boolean>()

    fun addTeam(photoPath: String, teamName: String, eventId: Int) {
        viewModelScope.launch {
            // A rating id of 0 is sent as no rating
            val body: TeamRequest = if (photoPath.isEmpty())
                TeamRequest(teamName, if (ratingId != 0) ratingId else null)
            else
                TeamRequestPhoto(teamName, if (ratingId != 0) ratingId else null, photoPath)
            addTeamUseCase(eventId, body)
                .doOnSuccess {
                    navigateBackLiveData.postValue(true)
                }.doOnError {
                    // The false result is posted before the error is handled, so observers see the
                    // failure even if error display does nothing.
                    navigateBackLiveData.postValue(false)
                    handleErrorShowing(it.error)
                }
        }
    }

    fun editTeam(photoPath: String, teamName: String, eventId: Int, teamId: Int) {
        viewModelScope.launch {
            // A rating id of 0 is sent as no rating
            val body: TeamRequest = if (photoPath.isEmpty())
                TeamRequest(teamName, if (ratingId != 0) ratingId else null)
            else
                TeamRequestPhoto(teamName, if (ratingId != 0) ratingId else null, photoPath)
            // Unlike addTeam, this calls the use case's api directly and addresses the team by
            // both eventId and teamId.
            editTeamUseCase.api.editTeam(eventId, teamId, body)
                .doOnSuccess {
                    navigateBackLiveData.postValue(true)
                }.doOnError {
                    navigateBackLiveData.postValue(false)
                    handleErrorShowing(it.error)
                }
        }
    }

    /**
     * Stays empty until an upload succeeds; an empty string passed as photoPath makes addTeam and
     * editTeam build a request without a photo.
     */
    var photoId: String = ""

    /**
     * Each call starts its own coroutine, so overlapping uploads can finish in any order and the
     * last one to succeed sets photoId.
     */
    fun uploadFile(uploadData: UploadFileData) {
        viewModelScope.launch {
            // Uploads are filed under the EVENT_RATING_TEAM module, using the File built from
            // uploadData.
            uploadFileUseCase.api.uploadFile(FileRepository.Module.EVENT_RATING_TEAM, uploadData.toFile())
                .doOnSuccess {
                    (it.data as UploadFileResponse?)?.let { data ->
                        photoId = data.id.toString()
                    }
                }
                .doOnError {
                    handleErrorShowing(it.error)
                }
        }
    }
}
