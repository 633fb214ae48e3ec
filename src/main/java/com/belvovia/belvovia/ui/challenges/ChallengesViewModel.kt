/*
 * Loads challenge cards for the personal or active tab and handles likes. loadChallenges turns the
 * tab type into a ChallengesRequestData and fetches on the IO dispatcher through
 * launchWithLoading. It maps each response item to a TournamentAndChallengeCardUi, sorts the cards
 * with TournamentOrderComparator and posts the list to challengesLiveData. The public like
 * property is debounced and forwards to the private like, which posts the use case's result data
 * to likeLiveData.
 */
package com.belvovia.belvovia.ui.challenges

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.utils.debounce
import com.belvovia.belvovia.data.local.model.ChallengesRequestData
import com.belvovia.belvovia.data.network.repository.ChallengesRepository
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi
import com.belvovia.belvovia.ui.tournaments.model.TournamentAndChallengeCardUi
import com.belvovia.core.BaseViewModel
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.extensions.booleanOrFalse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class ChallengesViewModel(
    private val repository: ChallengesRepository,
    private val likeUseCase: LikeUseCase,
    sharedPreferencesStorage: SharedPrefsHelper
) : BaseViewModel() {

    /**
     * Read once at construction, so a later change to the stored id is not picked up here.
     */
    private val localUserId = sharedPreferencesStorage["local_user_id"] as Int?

    private val mutableChallengesLiveData = MutableLiveData<List<TournamentAndChallengeCardUi>>()
    val challengesLiveData: LiveData<List<TournamentAndChallengeCardUi>> = mutableChallengesLiveData
    /**
     * Typed Any, so observers must cast whatever the like call returns.
     */
    val likeLiveData by lazy { MutableLiveData<Any>() }

    // Like requests are debounced by 300 ms
    val like by lazy { debounce<ContentTypes, String>(300, viewModelScope, ::like) }

    /**
     * Both tabs post into the same LiveData, so when two loads overlap, the one that finishes last
     * wins.
     */
    fun loadChallenges(type: ChallengesType) {
        val data = when (type) {
            ChallengesType.PERSONAL -> ChallengesRequestData(userId = localUserId)

            ChallengesType.ACTIVE -> ChallengesRequestData(status = "active")
        }

        // Runs on the IO dispatcher, which is why results go out with postValue.
        launchWithLoading(Dispatchers.IO) {

            val result = repository.getChallenges(data)
            result.doOnSuccess { response ->
                val tournaments = response.data?.map {
                    // A missing or empty start or end date becomes null, since DateTime.parse
                    // cannot read an empty string. A status with no matching entry maps to null.
                    TournamentAndChallengeCardUi(
                        cardId = it.id,
                        title = it.name,
                        image = it.photo,
                        progress = it.progress,
                        startAtUtc = it.dateStart?.takeIf { s -> s.isNotEmpty() }?.let { s -> DateTime.parse(s) },
                        registerTill = it.dateEnd?.takeIf { s -> s.isNotEmpty() }?.let { s -> DateTime.parse(s) },
                        commentsCount = it.commentsCount,
                        likesCount = it.likesCount,
                        memberCount = it.memberCount,
                        isLiked = it.liked,
                        isMember = it.isMember.booleanOrFalse,
                        status = ChallengeDetailsUi.Status.entries.find { s -> s.value == it.status },
                        isChallenge = true,
                        isNew = it.isNew,
                        handler = it.handler,
                    )
                }?.sortedWith(TournamentOrderComparator())

                // Posts null when response.data is null.
                mutableChallengesLiveData.postValue(tournaments)
            }.doOnError {
                // Failures are only logged, and observers keep the previous list.
                Log.d(TAG, it.toString())
            }
        }
    }

    /**
     * Reached only through the debounced like property.
     */
    private fun like(contentTypes: ContentTypes, contentId: String) {

        viewModelScope.launch(Dispatchers.IO) {
            // Only success is handled; a failed like changes nothing and is not logged.
            likeUseCase.like(contentTypes, contentId).doOnSuccess {
                likeLiveData.postValue(it.data)
            }
        }
    }

    /**
     * Entry order is page order in ChallengesPagerAdapter: index 0 is PERSONAL and index 1 is
     * ACTIVE.
     */
    enum class ChallengesType { PERSONAL, ACTIVE }

    companion object {
        private val TAG = ChallengesViewModel::class.java.simpleName
    }
}
