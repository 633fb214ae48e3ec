/*
 * Holds the rating screen's state and loads three paged lists: overall, club and tournament
 * ratings. Each list is appended to its own LiveData, and its page counter only moves when a page
 * returns items. The tournament path runs in a fixed order: it fetches and caches the nomination
 * list, reads the selected tournament's details for its leagues and nominations, and only then
 * requests a rating page for the chosen nomination and league. Selected tournament and nomination
 * ids live in LiveData and drive the selectable lists through mediators, while gender, region and
 * city are private fields passed to the requests.
 */
package com.belvovia.belvovia.ui.rating

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.common.constants.NominationType
import com.belvovia.belvovia.common.viewmodel.BaseViewModel
import com.belvovia.belvovia.data.local.SharedPreferencesStorage
import com.belvovia.belvovia.data.mapper.RatingGlobalResponseMapper
import com.belvovia.belvovia.data.mapper.RatingTournamentMapper
import com.belvovia.belvovia.data.network.base.Result
import com.belvovia.belvovia.data.network.model.response.LeagueResponse
import com.belvovia.belvovia.data.network.model.response.RatingClubResponse
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsResponse
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel
import com.belvovia.belvovia.data.network.repository.RatingRepository
import com.belvovia.belvovia.domain.model.Tournament
import com.belvovia.belvovia.domain.usecase.GetClubRatingUseCase
import com.belvovia.belvovia.domain.usecase.GetGlobalRatingUseCase
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentDetailsV2UseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentsRatingUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentsUseCase
import com.belvovia.belvovia.ui.rating.model.RatingsItem
import com.belvovia.belvovia.ui.rating.model.RatingsPage
import filteritems.NominationUiItem
import filteritems.TournamentUiItem
import selectable.SelectableUiItem

/**
 * getTournamentsUseCase and sharedPref are internal and are read by TournamentsLoadAction;
 * getMyProfileUseCase is only used once, to set gender.
 */
class RatingViewModel(
    private val getClubRatingUseCase: GetClubRatingUseCase,
    private val getGlobalRatingUseCase: GetGlobalRatingUseCase,
    private val getTournamentsRatingUseCase: GetTournamentsRatingUseCase,
    internal val getTournamentsUseCase: GetTournamentsUseCase,
    private val getTournamentDetailsV2UseCase: GetTournamentDetailsV2UseCase,
    private val repository: RatingRepository,
    internal val sharedPref: SharedPreferencesStorage,
    getMyProfileUseCase: GetMyProfileUseCase
) : BaseViewModel() {

    companion object {
        private const val ZERO_INDEX = 0
    }

    private var pageType: RatingsPage.Type? = null
    /**
     * Null until the first successful fetch, so a failed fetch is retried on the next
     * tournament-rating load.
     */
    private var tournamentNominations: List<TournamentNominationModel>? = null
    /**
     * Replaced on each details response with the all-leagues entry at index 0, so once details
     * have loaded, firstOrNull gives id -1.
     */
    private var leagues = listOf<LeagueResponse>()

    val tournamentsLiveData by lazy { MutableLiveData<List<Tournament>>() }
    val ratingGlobalUiItems by lazy { MutableLiveData<List<RatingsItem.OverallRating>>() }
    val clubsRatingUiItems by lazy { MutableLiveData<List<RatingClubResponse>>() }
    val tournamentsRatingUiItems by lazy { MutableLiveData<List<RatingsItem.TournamentsRating>>() }
    val selectedTournamentIdLiveData by lazy { MutableLiveData<Int?>() }
    val tournamentNominationsLiveData by lazy { MutableLiveData<List<TournamentNominationModel>>() }
    /**
     * Rebuilt only when the selected tournament id changes; TournamentsLoadAction sets the
     * tournament list before the id, so that rebuild sees the new list.
     */
    val tournamentsUiModelsLiveData by lazy {
        MediatorLiveData<List<SelectableUiItem>>().apply {
            postValue(buildTournamentUiModels())
            addSource(selectedTournamentIdLiveData) { postValue(buildTournamentUiModels()) }
        }
    }
    /**
     * Rebuilt when either the selected nomination or the nomination list changes, so the active
     * flag follows both.
     */
    val nominationsUiModelsLiveData by lazy {
        MediatorLiveData<List<SelectableUiItem>>().apply {
            postValue(buildNominationUiModels())
            addSource(selectedNominationIdLiveData) { postValue(buildNominationUiModels()) }
            addSource(tournamentNominationsLiveData) { postValue(buildNominationUiModels()) }
        }
    }
    val selectedNominationIdLiveData by lazy { MutableLiveData<Int?>() }
    /**
     * Recomputed on every nomination change: TEAM or TEAM_PROFI gets the first league and any
     * other nomination gets null. After details load, that first league is -1, which the rating
     * request turns into no league filter. Before any details arrive, leagues is empty and the
     * value is null.
     */
    val selectedLeagueIdLiveData by lazy {
        MediatorLiveData<Int?>()
            .apply {
                addSource(selectedNominationIdLiveData) {
                    value =
                        if (it == NominationType.TEAM.id || it == NominationType.TEAM_PROFI.id) {
                            leagues.firstOrNull()?.id
                        } else null

                }
            }
    }

    /**
     * Read once at construction and null when there is no profile.
     */
    private var gender = getMyProfileUseCase.profile?.gender?.value
    private var regionFilter: String? = null
    private var cityFilter: String? = null
    /**
     * Only whether a value is stored matters: any value turns on putting the user's own row first
     * in the tournament rating.
     */
    private var myRatingFirstEnabledFlag: String? = sharedPref.get("IS_MY_RATING_FIRST_ENABLED")
    /**
     * Set when a tournament page comes back empty; it blocks further loads until
     * getTournamentRating resets it.
     */
    private var tournamentRatingEnded = false

    /**
     * A null id is shown as 0. An entry is active only if it has a name and its id equals the
     * selected nomination id. An unset nomination list gives an empty list.
     */
    private fun buildNominationUiModels() =
        tournamentNominationsLiveData.value?.map {
            NominationUiItem(
                id = it.id?.toInt() ?: ZERO_INDEX,
                name = it.name.orEmpty(),
                isActive = it.name != null && it.id?.toInt() == selectedNominationIdLiveData.value
            )
        }.orEmpty()

    /**
     * A null id is shown as 0. An entry is active only if it has a title and its id equals the
     * selected tournament id.
     */
    private fun buildTournamentUiModels() =
        tournamentsLiveData.value?.map {
            TournamentUiItem(
                id = it.id ?: ZERO_INDEX,
                title = it.title.orEmpty(),
                isActive = it.title != null && it.id == selectedTournamentIdLiveData.value
            )
        }.orEmpty()

    /**
     * Any non-success result gives null.
     */
    private suspend fun getTournamentNominations() =
        when (val result = repository.getNominations()) {
            is Result.Success -> result.value
            else -> null
        }

    /**
     * Rebuilds leagues and this tournament's nominations from the details, picks a nomination if
     * none is selected, then appends one rating page.
     */
    private suspend fun handleTournamentDetailsResponseAndLoadRating(
        response: TournamentDetailsResponse,
        tournamentId: Int
    ) {
        // Null when nominations could not be loaded; leagues are still refreshed before the early
        // return below.
        val allowedNominationIds = tournamentNominations?.map { it.id }
        leagues = (response.leagues ?: emptyList()).toMutableList().apply {
            // -1 is the pseudo-league that stands for all leagues
            add(
                0,
                LeagueResponse(
                    id = -1,
                    name = "Все лиги",
                    teamsCount = null,
                    usersCount = null
                )
            )
        }
        if (allowedNominationIds == null) return
        val nominations = mutableListOf<TournamentNominationModel>()
        // Keeps the order of the response's segment keys, dropping keys that are not in the cached
        // nominations. For example, keys [3, 1] with cached ids [1, 2, 3] give nominations 3 then
        // 1.
        response.ratingSegments?.keys?.forEach {
            if (it in allowedNominationIds) {
                tournamentNominations?.find { nomination -> nomination.id == it }?.let { nomination ->
                    nominations.add(nomination)
                }
            }
        }
        tournamentNominationsLiveData.value = nominations
        // An existing selection is kept even if this tournament lacks it. Otherwise the first
        // nomination, or 0 when there is none, is chosen and written back to the LiveData.
        val nominationId = selectedNominationIdLiveData.value
            ?: (nominations.firstOrNull()?.id?.toInt() ?: 0)
                .also { selectedNominationIdLiveData.value = it }
        getTournamentsRatingUseCase.invoke(
            tournamentId = tournamentId,
            classId = nominationId,
            page = tournamentPage,
            gender = gender,
            region = regionFilter,
            city = cityFilter,
            tournamentLeagueId = selectedLeagueIdLiveData.value?.takeIf { it != -1 }
        ).doOnSuccess { success ->
            success.value?.run {
                val items = data.items
                val nominationType = NominationType.fromId(selectedNominationIdLiveData.value)
                if (items.isNotEmpty()) {
                    // The page advances only when items arrive, so an empty page marks the end
                    // instead.
                    tournamentPage++
                    val newList = (tournamentsRatingUiItems.value?.toMutableList() ?: mutableListOf()).apply {
                        addAll(items.map { RatingTournamentMapper.map(it, nominationType = nominationType) })
                    }
                    // When the flag is set and the first row is not the user's, the user's own row
                    // from self is mapped with true and placed at the top.
                    if (myRatingFirstEnabledFlag != null && newList.firstOrNull()?.isMyRating == false) {
                        self?.let {
                            newList.add(ZERO_INDEX, RatingTournamentMapper.map(it, true, nominationType))
                        }
                    }
                    // toList hands observers a new list, not the mutable one being built.
                    tournamentsRatingUiItems.value = newList.toList()
                } else {
                    tournamentRatingEnded = true
                }
            }
        }
    }

    /**
     * resetList restarts paging with the current nomination. lastSelectedFilter also clears the
     * nomination, so the tournament's first nomination is chosen again. Once the end is reached,
     * calls return at once unless a flag resets them.
     */
    fun getTournamentRating(resetList: Boolean = false, lastSelectedFilter: Boolean = false) {
        if (resetList) {
            tournamentsRatingUiItems.value = emptyList()
            tournamentPage = 1
            tournamentRatingEnded = false
        }
        if (lastSelectedFilter) {
            tournamentsRatingUiItems.value = emptyList()
            selectedNominationIdLiveData.value = null
            tournamentPage = 1
            tournamentRatingEnded = false
        }
        if (tournamentRatingEnded) return

        launchWithLoading {
            tournamentNominations = tournamentNominations ?: getTournamentNominations()
            // Nominations are fetched even when no tournament is selected, but no rating is
            // requested until one is.
            val tournamentId = selectedTournamentIdLiveData.value ?: return@launchWithLoading
            val result = getTournamentDetailsV2UseCase.invoke(tournamentId)

            if (result is Result.Success && result.value != null) {
                handleTournamentDetailsResponseAndLoadRating(result.value!!, tournamentId = tournamentId)
            }
        }
    }

    private var globalPage = 1
    /**
     * There is no end flag here: an empty page leaves the list and page unchanged, so the next
     * call asks for the same page again.
     */
    fun getGlobalRating(resetList: Boolean) {
        if (resetList) {
            ratingGlobalUiItems.value = emptyList()
            globalPage = 1
        }
        launchWithLoading {
            // A null gender is sent as an empty ageGroup.
            getGlobalRatingUseCase.repository.getGlobalRating(
                page = globalPage,
                ageGroup = gender ?: "",
                region = regionFilter
            ).doOnSuccess { success ->
                val ratings = success.value
                if (!ratings.isNullOrEmpty()) {
                    globalPage++
                    ratingGlobalUiItems.value = (ratingGlobalUiItems.value?.toMutableList() ?: mutableListOf()).apply {
                        addAll(ratings.map { RatingGlobalResponseMapper.map(it) })
                    }.toList()
                }
            }
        }
    }

    private var clubPage = 1
    /**
     * isFiltersApplied only restarts at page 1; no filters are passed to the request.
     */
    fun getClubRating(isFiltersApplied: Boolean = false) {
        if (isFiltersApplied) {
            clubsRatingUiItems.value = emptyList()
            clubPage = 1
        }
        launchWithLoading {
            getClubRatingUseCase.repository.getClubRating(page = clubPage)
                .doOnSuccess { success ->
                    val clubs = success.value
                    if (!clubs.isNullOrEmpty()) {
                        clubPage++
                        clubsRatingUiItems.value = (clubsRatingUiItems.value?.toMutableList() ?: mutableListOf()).apply {
                            addAll(clubs)
                        }.toList()
                    }
                }
        }
    }

    /**
     * Set by updateStandingIds, which TournamentsLoadAction calls after choosing a tournament;
     * reading it before then throws.
     */
    private lateinit var standingIds: List<Int>
    fun updateStandingIds() {
        standingIds = getStandingIds()
    }

    /**
     * With no selection, id 0 is looked up. A missing tournament or missing standings gives an
     * empty list, and keys "1", "x", "3" give [1, 3].
     */
    private fun getStandingIds(): List<Int> {
        val selectedTournament = tournamentsLiveData
            .value
            ?.find { it.id == (selectedTournamentIdLiveData.value ?: 0) }
        return selectedTournament?.standings?.keys?.mapNotNull { it.toIntOrNull() } ?: emptyList()
    }

    /**
     * Next tournament rating page, starting at 1 and reset by getTournamentRating.
     */
    private var tournamentPage = 1

}
