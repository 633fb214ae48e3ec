/*
 * Backs a tournament description screen: it loads the tournament details, finds the team that
 * contains the local user and fetches that team's members, checks whether the user can register,
 * reads the profile's sport category, sends throttled likes and runs a per-second countdown.
 * Results reach the UI only through the LiveData fields. canRegisterForTournament reads the
 * tournament id from the last details posted by getTournament, so it should run after
 * getTournament has succeeded.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.utils.throttleLatest
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsResponse
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsTeam
import com.belvovia.belvovia.data.network.model.response.TournamentTeamMembersResponse
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.usecase.GetProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentTeamsUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.CallException
import com.belvovia.core.data.network.ErrorResponse
import com.belvovia.core.data.network.postErrorMessage
import com.belvovia.core.extensions.intOrZero
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Seconds

class TournamentDescriptionViewModel(
    private val getTournamentDetailsUseCase: GetTournamentUseCase,
    private val getTournamentTeamDetailsUseCase: GetTournamentTeamsUseCase,
    private val likeUseCase: LikeUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val tournamentRepository: TournamentRepository
) : BaseViewModel() {
    /**
     * Set by getTournament to the team whose members include the local user, or to null when no
     * team contains the user.
     */
    var selectedTeam: TournamentDetailsTeam? = null
    /**
     * Holds the handle of the countdown loop that startTimer launched most recently.
     */
    private var timerJob: Job? = null

    val error by lazy { SingleLiveEvent<String>() }

    val canRegisterLiveData = SingleLiveEvent<Boolean>()
    val teamMembersResponseLiveData by lazy { MutableLiveData<TournamentTeamMembersResponse?>() }
    val countdownSecondsLiveData by lazy { MutableLiveData<Int>() }
    val showErrorDialogLivedata by lazy { SingleLiveEvent<String>() }
    val tournamentDetailsResponseLiveData = SingleLiveEvent<TournamentDetailsResponse>()

    fun canRegisterForTournament() {
        viewModelScope.launch {
            // The id comes from tournamentDetailsResponseLiveData, so it reflects whichever
            // tournament getTournament last delivered.
            tournamentRepository.canRegisterForTournament(tournamentDetailsResponseLiveData.value?.id.intOrZero())
                .doOnSuccess { response -> canRegisterLiveData.value = true }
                .doOnError {
                    // Error parsing runs on the IO dispatcher, so every result here is sent with
                    // postValue rather than by setting value.
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                            val errorBody =
                                ((it.error) as? CallException.NetworkException)?.errorBody
                            errorBody?.let {
                                var errorStr = ""
                                val errorResponse =
                                    Gson().fromJson(errorBody, ErrorResponse::class.java)
                                // errors maps keys to lists of messages, and every message is
                                // added followed by a newline. For example, the messages "a" and
                                // "b" build "a\nb\n", and dropLast(1) trims that to "a\nb".
                                errorResponse.errors.forEach {
                                    it.value.forEach {
                                        errorStr = errorStr + it + "\n"
                                    }
                                }
                                showErrorDialogLivedata.postValue(errorStr.dropLast(1))
                            }
                        } catch (e: Exception) {
                            // If the body is not valid ErrorResponse JSON, the generic error
                            // message of the failure is shown instead of the dialog.
                            e.printStackTrace()
                            errorMessageLiveData.postValue(it.error.errorMessage)
                        }
                    }
                }
        }
    }

    fun getTournament(tournamentId: Int) {
        viewModelScope.launch {
            getTournamentDetailsUseCase.tournamentRepository.getTournamentDetailsV2(tournamentId)
                .doOnSuccess {
                    // When the response has no data, nothing is posted and selectedTeam keeps its
                    // previous value.
                    it.data?.let { data ->
                        val userTeam = data.teams?.firstOrNull { tournamentTeam ->
                            tournamentTeam.members.any { member -> member.id == localUserId }
                        }
                        selectedTeam = userTeam
                        userTeam?.let {
                            // Members are requested only when the user belongs to a team, so
                            // teamMembersResponseLiveData stays untouched otherwise.
                            getTournamentTeamDetailsUseCase.tournamentTeamsRepository.getTeamMembers(
                                tournamentId,
                                userTeam.id
                            )
                                .doOnSuccess { teamMembers ->
                                    teamMembersResponseLiveData.value = teamMembers.data
                                }
                        }
                        tournamentDetailsResponseLiveData.value = data
                    }
                }.doOnError { error.value = it.error.errorMessage }
        }
    }

    fun like(contentTypes: ContentTypes, id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            likeUseCase.like(
                contentTypes,
                id
            )
        }
    }

    val like by lazy {
        // Rapid repeated taps pass through throttleLatest with a 300 ms window before reaching like.
        throttleLatest<ContentTypes, String>(300L, viewModelScope, this::like)
    }

    /**
     * Stays empty until getProfile succeeds, and is reset to empty when the profile has no sport
     * category.
     */
    var sportCategory: String = ""
    fun getProfile() {
        viewModelScope.launch {
            // With no local user id the coroutine returns at once and sends no request.
            val userId = (localUserId?.toInt()) ?: return@launch

            getProfileUseCase.invoke(userId)
                .doOnSuccess {
                    sportCategory = it.data?.sportCategory ?: ""
                }.doOnError {
                    postErrorMessage(it, errorMessageLiveData)
                }
        }
    }

    fun startTimer(endTime: DateTime) {
        timerJob = viewModelScope.launch {
            while (isActive) {
                val now = DateTime.now()
                // Whole seconds until endTime. For example, an end time 90.5 s away gives 90, and
                // the result turns negative once endTime has passed.
                val seconds = Seconds.secondsBetween(now, endTime).seconds
                countdownSecondsLiveData.value = maxOf(0, seconds) // never show a negative countdown
                // The loop does not stop at zero; it keeps posting 0 every second until the job or
                // viewModelScope is cancelled.
                delay(1000L)
            }
        }
    }
}
