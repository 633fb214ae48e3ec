/*
 * Backs the main screen: it loads the user's profile, counts unread notifications and searches
 * open tournaments, and publishes each result into its own LiveData for the fragment to observe.
 * Profile and tournament requests run through launchWithLoading and report failures with
 * showErrorMessage. A tournament search is two chained requests: the list first, then the details
 * of its first entry.
 */
package com.belvovia.belvovia.ui.parent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.network.model.TournamentSection
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsResponse
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.Profile
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentsUseCase
import com.belvovia.belvovia.domain.usecase.NotificationUseCase
import com.belvovia.core.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainFragmentViewModel(
    private val getMyProfileUseCase: GetMyProfileUseCase,
    private val notificationUseCase: NotificationUseCase,
    private val getTournamentsUseCase: GetTournamentsUseCase,
    private val getTournamentUseCase: GetTournamentUseCase,
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    /**
     * Each LiveData is created lazily on first access and starts with no value.
     */
    val profileLiveData by lazy { MutableLiveData<Profile?>() }
    val tournamentDetails by lazy { MutableLiveData<TournamentDetailsResponse?>() }
    val openEnterCodeLiveData by lazy { MutableLiveData<Boolean?>() }
    val unreadNotificationsLiveData by lazy { MutableLiveData<Int?>() }

    /**
     * Both record the last search; hasTournaments changes only after the list request succeeds.
     */
    var tournamentQuery: String = ""
    var hasTournaments: Boolean = false

    fun getProfile() {
        launchWithLoading {
            getMyProfileUseCase(DataRequestType.NETWORK_FIRST)
                .doOnSuccess { profileLiveData.value = it.data }
                .doOnError { showErrorMessage(it.error) }
        }
    }

    fun getUnreadNotificationsCount() {
        // Runs on Dispatchers.IO, so the count is published with postValue, as LiveData requires
        // off the main thread. A null body counts as 0 unread, and no error handler is attached.
        viewModelScope.launch(Dispatchers.IO) {
            notificationUseCase.profileRepository.getUnreadNotificationsCount()
                .doOnSuccess { unreadNotificationsLiveData.postValue(it.data?.unread ?: 0) }
        }
    }

    /**
     * Searches the open tournaments for [query]. The first one found is loaded for the
     * registration sheet; with none found, the sheet opens on code entry.
     */
    fun getTournaments(query: String?) {
        // A null query is remembered as an empty string, but the use case still receives the
        // original, possibly null, query.
        tournamentQuery = query.orEmpty()
        launchWithLoading {
            getTournamentsUseCase(TournamentSection.OPEN, query)
                .doOnSuccess { result ->
                    val tournamentId = result.data?.firstOrNull()?.id
                    // Example: a search that returns tournaments with ids 12 and 40 loads details
                    // for 12 only. An empty list or null data sets hasTournaments to false and
                    // asks for code entry instead.
                    hasTournaments = tournamentId != null
                    if (tournamentId != null) {
                        getTournamentUseCase(tournamentId)
                            .doOnSuccess { tournamentDetails.value = it.data }
                            .doOnError { showErrorMessage(it.error) }
                    } else {
                        // Nothing in this class sets this back to false.
                        openEnterCodeLiveData.value = true
                    }
                }
                .doOnError { showErrorMessage(it.error) }
        }
    }
}
