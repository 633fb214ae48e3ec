/*
 * Loads challenge lists from the repository for one of three tabs and exposes them as LiveData,
 * and forwards like taps to the like use case. loadChallenges turns the chosen ChallengesType into
 * a request, fetches it in the background and posts the mapped ChallengeItem list to
 * challengesData. The stored local user id is read once at construction and is used only by the
 * PERSONAL query. Likes pass through likeDebouncer, which calls the private like method.
 */
package com.belvovia.belvovia.ui.tournaments.challenges

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.utils.throttleLatestPair
import com.belvovia.belvovia.common.viewmodel.BaseViewModel
import com.belvovia.belvovia.data.local.SharedPreferencesStorage
import com.belvovia.belvovia.data.local.model.ChallengesRequestData
import com.belvovia.belvovia.data.network.repository.ChallengesRepository
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi
import com.belvovia.belvovia.ui.tournaments.model.ChallengeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class ChallengesViewModel(
    private val repository: ChallengesRepository,
    private val likeUseCase: LikeUseCase,
    sharedPreferencesStorage: SharedPreferencesStorage,
) : BaseViewModel() {

    enum class ChallengesType {
        PERSONAL,
        ACTIVE,
        REGISTRATION
    }

    companion object {
        val TAG = ChallengesViewModel::class.simpleName
    }

    private val challenges = MutableLiveData<List<ChallengeItem>>()
    val challengesData: LiveData<List<ChallengeItem>> = challenges
    /**
     * Read once in init, so a user id stored after construction is not picked up; if none is
     * stored, PERSONAL requests go out with a null userId.
     */
    private var localUserId2: Int? = null
    init {
        localUserId2 = sharedPreferencesStorage.get("local_user_id") as Int?
    }

    fun loadChallenges(type: ChallengesType) {
        // PERSONAL filters by the local user id, while ACTIVE and REGISTRATION filter by the
        // status strings "active" and "future".
        val request = when (type) {
            ChallengesType.PERSONAL -> {
                ChallengesRequestData(userId = localUserId2)
            }
            ChallengesType.ACTIVE -> {
                ChallengesRequestData(status = "active")
            }
            ChallengesType.REGISTRATION -> {
                ChallengesRequestData(status = "future")
            }
        }
        launchWithLoading(Dispatchers.IO) {
            repository
                .getChallenges(request)
                .doOnSuccess {
                    // postValue is used because this runs on Dispatchers.IO; a null data field
                    // posts null rather than an empty list.
                    challenges.postValue(it.data?.mapNotNull { item ->
                        if (item.dateStart.isNullOrEmpty() || item.dateEnd.isNullOrEmpty()) return@mapNotNull null
                        ChallengeItem(
                            id = item.id,
                            title = item.name,
                            image = item.photo,
                            progress = item.progress,
                            startAtUtc = item.dateStart?.takeIf { s -> s.isNotEmpty() }?.let { s -> DateTime.parse(s) },
                            finishAtUtc = item.dateEnd?.takeIf { s -> s.isNotEmpty() }?.let { s -> DateTime.parse(s) },
                            commentsCount = item.commentsCount,
                            likesCount = item.likesCount,
                            isLiked = item.liked,
                            status = ChallengeDetailsUi.Status.values().firstOrNull { it.id == item.status },
                            isChallenge = true
                        )
                    })
                }
                .doOnError {
                    // Failures are only logged, so challengesData keeps its previous list.
                    Log.d(TAG, it.toString())
                }
        }
    }

    /**
     * Built on first access and tied to viewModelScope; it hands each (type, id) pair to like,
     * with 300 ms passed as its interval.
     */
    val likeDebouncer by lazy { throttleLatestPair<ContentTypes, String>(300L, viewModelScope, action = this::like) }

    private fun like(type: ContentTypes, id: String) {
        // The result of the use case is ignored, and the call stops if viewModelScope is
        // cancelled.
        viewModelScope.launch(Dispatchers.IO) {
            likeUseCase.like(type, id)
        }
    }
}
