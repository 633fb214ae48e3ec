/*
 * Loads one tournament section for a fixed page status and publishes it as card UI models,
 * choosing between a network fetch and a local database copy. Freshness is tracked by two
 * preference timestamps per status, and both are set to the time a successful fetch started. On
 * creation the init block picks network or database by that timestamp. loadTournaments repeats the
 * choice with a one-minute window and can force a fetch. Likes run separately and publish the
 * server response, or null on failure.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.utils.throttleLatest
import com.belvovia.belvovia.data.db.entity.TournamentListEntity
import com.belvovia.belvovia.data.mapper.TournamentCardUiMapper
import com.belvovia.belvovia.data.network.model.TournamentSection
import com.belvovia.belvovia.data.network.model.response.LikeResponse
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.TournamentPageStatus
import com.belvovia.belvovia.domain.usecase.GetTournamentsUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.belvovia.ui.tournaments.model.TournamentAndChallengeCardUi
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TournamentsListViewModel(
    private val getTournaments: GetTournamentsUseCase,
    private val likeUseCase: LikeUseCase,
    private val tournamentRepository: TournamentRepository,
    private val status: TournamentPageStatus
) : BaseViewModel() {
    /**
     * Receives the error message whenever a tournament fetch returns Result.Error.
     */
    val error = SingleLiveEvent<String>()

    private val _tournaments = MutableLiveData<List<TournamentAndChallengeCardUi>>()
    val tournaments: LiveData<List<TournamentAndChallengeCardUi>> = _tournaments


    private val _tournamentLikeLiveData by lazy { MutableLiveData<LikeResponse?>() }
    val tournamentLikeLiveData: LiveData<LikeResponse?> = _tournamentLikeLiveData

    companion object {
        const val UNSET_ID = 0
    }

    init {
        val userId = preferences.getValue("local_user_id") as Int?
        val lastSaveTime = preferences.getValue("save_time_tournament_${status.name}") as Long? ?: 0L
        val ttl = preferences.getValue("save_time_ttl_tournament_${status.name}") as Long? ?: 0L
        // Despite the name, ttl holds the last fetch time, so age is milliseconds since then. If
        // the list was saved at 1,000,000 and it is now 2,900,000, age is 1,900,000, past the
        // 30-minute threshold.
        val age = System.currentTimeMillis() - ttl
        // Nothing cached yet, cache older than 30 minutes, or cached list still fresh
        when {
            // With no saved time, loadTournaments sees now minus 0 as far above one minute and
            // goes to the network.
            lastSaveTime == 0L -> loadTournaments(false)
            age >= 1800000L -> {
                // Captured before the coroutine starts, so the stored timestamp marks when the
                // request began, not when it finished.
                val snapshotMs = System.currentTimeMillis()
                launchWithLoading(Dispatchers.IO) {
                    // Maps the page status to the API section, and the when must cover every enum
                    // value.
                    val section = when (status) {
                        TournamentPageStatus.REGISTERING -> TournamentSection.REGISTRATION
                        TournamentPageStatus.ACTIVE -> TournamentSection.ACTIVE
                        TournamentPageStatus.FINISHED -> TournamentSection.PAST
                    }
                    when (val result = getTournaments(section, null)) {
                        is Result.Success -> {
                            // Null data becomes an empty list, which is still shown, cached and
                            // timestamped.
                            val list = result.data?.toMutableList() ?: ArrayList()
                            _tournaments.postValue(list.map { TournamentCardUiMapper.map(it) })
                            // The raw list is cached under the status name and mapped to UI models
                            // again on each read.
                            tournamentRepository.insertTournamentListToDB(TournamentListEntity(status.name, list))
                            preferences.put("save_time_tournament_${status.name}", snapshotMs)
                            preferences.put("save_time_ttl_tournament_${status.name}", snapshotMs)
                        }

                        is Result.Error -> {
                            error.postValue(result.error.errorMessage)
                        }
                    }
                }
            }

            else -> {
                launchWithLoading(Dispatchers.IO) {
                    val tournamentsFromDb = tournamentRepository.getTournamentListFromDB(status.name)
                    // A timestamp without a stored list falls back to loadTournaments. It fetches
                    // if over a minute has passed, or else checks the database once more and then
                    // forces a fetch.
                    if (tournamentsFromDb == null) {
                        loadTournaments(false)
                    } else {
                        _tournaments.postValue(tournamentsFromDb.tournamentList.map { TournamentCardUiMapper.map(it) })
                    }
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher and publishes through postValue, so observers receive the result
     * on the main thread.
     */
    fun like(contentTypes: ContentTypes, contentId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = likeUseCase.like(contentTypes, contentId)) {
                is Result.Success -> {
                    _tournamentLikeLiveData.postValue(result.data)
                }

                is Result.Error -> {
                    // Failures publish null instead of an error message, so observers treat null
                    // as a failed like.
                    _tournamentLikeLiveData.postValue(null)
                }
            }
        }
    }

    /**
     * Wraps like in throttleLatest with a 300 ms window on viewModelScope.
     */
    val likeAction by lazy { throttleLatest(300L, viewModelScope, this::like) }

    /**
     * A true checkCooldown skips the one-minute cache window and always fetches from the network.
     */
    fun loadTournaments(checkCooldown: Boolean = false) {
        val currentTime = System.currentTimeMillis()
        val lastSaveTime = preferences.getValue("save_time_tournament_${status.name}") as Long? ?: 0L
        // Within a minute of the last save the cached list is reused unless a reload is requested
        if (currentTime - lastSaveTime < 60000L && !checkCooldown) {
            launchWithLoading(Dispatchers.IO) {
                val tournamentsFromDb = tournamentRepository.getTournamentListFromDB(status.name)
                if (tournamentsFromDb == null) {
                    // Passing true here forces the network path, so an empty database cannot loop
                    // back into this branch.
                    loadTournaments(true)
                } else {
                    _tournaments.postValue(tournamentsFromDb.tournamentList.map { TournamentCardUiMapper.map(it) })
                }
            }
            return
        }
        launchWithLoading(Dispatchers.IO) {
            val section = when (status) {
                TournamentPageStatus.REGISTERING -> TournamentSection.REGISTRATION
                TournamentPageStatus.ACTIVE -> TournamentSection.ACTIVE
                TournamentPageStatus.FINISHED -> TournamentSection.PAST
            }
            when (val result = getTournaments(section, null)) {
                is Result.Success -> {
                    val list = result.data?.toMutableList() ?: ArrayList()
                    _tournaments.postValue(list.map { TournamentCardUiMapper.map(it) })
                    tournamentRepository.insertTournamentListToDB(TournamentListEntity(status.name, list))
                    // Both keys get the same time, which init later reads back for its 30-minute
                    // age check.
                    preferences.put("save_time_tournament_${status.name}", currentTime)
                    preferences.put("save_time_ttl_tournament_${status.name}", currentTime)
                }

                is Result.Error -> {
                    error.postValue(result.error.errorMessage)
                }
            }
        }
    }
}
