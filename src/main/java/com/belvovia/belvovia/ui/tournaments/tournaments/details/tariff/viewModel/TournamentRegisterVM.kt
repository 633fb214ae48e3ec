/*
 * Holds the state of a tournament registration flow that several screens share: the loaded
 * tournament details, the chosen team, contact fields, access codes and LiveData for navigation,
 * dismissal and the result. When the model is created it fetches the open tournaments once and
 * keeps the first one's id. getFilteredLeagues narrows tournamentDetails by searchText, and
 * toLeagueItems turns leagues into filter rows. Call resetRegisterModel before a new registration
 * so values from the previous one are not carried over.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.network.model.TournamentSection
import com.belvovia.belvovia.data.network.model.response.CreateTeam
import com.belvovia.belvovia.data.network.model.response.LeagueResponse
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsResponse
import com.belvovia.belvovia.domain.usecase.GetTournamentsUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.belvovia.ui.tournaments.details.registration.free.data.TournamentTeam
import com.belvovia.core.BaseViewModel
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.intOrZero
import app.filter.model.LeagueFilterItem
import kotlinx.coroutines.launch

class TournamentRegisterVM constructor(private val getTournamentsUseCase: GetTournamentsUseCase) :
    BaseViewModel() {

    var tournamentDetails: TournamentDetailsResponse? = null
    var selectedTeam: TournamentTeam? = null
    var createTeam: CreateTeam? = null
    // id первого открытого турнира (0, если список пуст)
    var tournamentId: Int? = null
    /**
     * Computed once on first read and then cached. It is null if tournamentDetails or its leagues
     * are null at that moment, and later changes to tournamentDetails, including
     * resetRegisterModel, do not update it.
     */
    val _tournamentHasFederalRegion by lazy { tournamentDetails?.leagues?.any { it.federalDistrictId != null} }

    var searchText: String = ""

    var sportCategory: String = ""

    var name: String = ""
    var phone: String = ""
    var email: String = ""

    private val dismissBottomSheet: MutableLiveData<Boolean?> by lazy {
        MutableLiveData(
            false
        )
    }

    init {
        // tournamentId stays null until this request succeeds, and it stays null if the request
        // fails.
        viewModelScope.launch {
            getTournamentsUseCase(TournamentSection.OPEN, null).doOnSuccess {
                tournamentId = it.data?.firstOrNull()?.id.intOrZero()
            }
        }
    }

    val restartDescriptionFragmentLivedata by lazy { SingleLiveEvent<Unit>() }

    val navigateTournamentIdLiveData by lazy { MutableLiveData<Int>() }

    var isRegistering = false

    val dismissBottomSheetLiveData: MutableLiveData<Boolean?>
        get() = dismissBottomSheet

    var savedAccessCode: String = ""
    var accessCode: String = ""
    var subdivision: String = ""
    var participationType: String = ""

    val registrationResult by lazy { MutableLiveData<Boolean?>() }

    /**
     * Clears what an earlier tournament's registration left in this shared model.
     */
    fun resetRegisterModel() {
        tournamentDetails = null
        selectedTeam = null
        createTeam = null
        searchText = ""
        sportCategory = ""
        name = ""
        phone = ""
        email = ""
        savedAccessCode = ""
        accessCode = ""
        subdivision = ""
        participationType = ""
        isRegistering = false
        // Assigning value rather than posting means this must run on the main thread. tournamentId
        // and the cached federal-region flag are left unchanged.
        registrationResult.value = null
    }

    fun getFilteredLeagues(): List<LeagueResponse> {
        // If searchText is empty, or the filter keeps no league, every league is returned. For
        // example, with categories ["U12 boys"], [] and ["U14"], "U12" gives the first two and
        // "U16" gives only the league with the empty list.
        return (if (searchText.isNotEmpty()) filterLeaguesByCategory() else emptyList()).ifEmpty {
            tournamentDetails?.leagues.orEmpty()
        }
    }

    fun filterLeaguesByCategory(): List<LeagueResponse> {
        return tournamentDetails?.leagues?.filter {
            // The match is a case-sensitive substring test. A league with an empty category list
            // always passes, while null categories make both tests false and drop the league.
            it.categories?.any { category -> category.contains(searchText) }.booleanOrFalse() ||
                    it.categories?.isEmpty().booleanOrFalse()
        }.orEmpty()
    }

    companion object {

        fun toLeagueItems(selectedLeagueId: Int?, leagues: List<LeagueResponse>): MutableList<LeagueFilterItem> {
            return leagues.map {
                LeagueFilterItem(
                    leagueId = it.id,
                    isSelected = selectedLeagueId != null && it.id == selectedLeagueId,
                    name = it.name,
                    icon = it.photo
                )
            }.toMutableList()
        }

    }

}
