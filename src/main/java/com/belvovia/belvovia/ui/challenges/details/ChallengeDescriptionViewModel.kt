/*
 * Backs a challenge detail screen: it pulls activity types, sports and challenge details into
 * LiveData for the UI, and handles joining and leaving a challenge. It also runs a per-second
 * countdown and pages through the current user's tracks in the challenge. The page counter and
 * track list are shared between calls to getUserTracks, and a mutex keeps each page load separate.
 * Track loading needs profileLiveData to already hold a profile with an id; otherwise the call
 * does nothing.
 */
package com.belvovia.belvovia.ui.challenges.details

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.mapper.TrackMapper
import com.belvovia.belvovia.data.network.repository.ChallengesRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.usecase.GetActivityTypesUseCase
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.belvovia.ui.tournaments.model.ChallengeConditionsUi
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUiHolder
import com.belvovia.core.BaseViewModel
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.data.network.Result
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.floatOrZero
import com.belvovia.core.extensions.updateValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.joda.time.DateTime
import org.joda.time.Seconds
import com.belvovia.belvovia.data.network.model.response.ChallengeTrackProgress
import com.belvovia.belvovia.domain.model.Track

class ChallengeDescriptionViewModel(
    private val accountRepository: AccountRepository,
    private val challengesRepository: ChallengesRepository,
    private val getActivityTypesUseCase: GetActivityTypesUseCase,
    private val getSportsUseCase: GetSportsUseCase,
    sharedPreferencesStorage: SharedPrefsHelper
) : BaseViewModel() {

    companion object {
        val TAG = ChallengeDescriptionViewModel::class.simpleName
    }

    val challengeDetailsListData by lazy { MutableLiveData<ChallengeDetailsUiHolder?>() }
    val countdownSecondsLiveData by lazy { MutableLiveData<Int?>() }
    val conditionsLiveData by lazy { MutableLiveData<ChallengeConditionsUi?>() }
    val tracksUiLiveData by lazy { MutableLiveData<List<ChallengeTrackItem>>() }
    val profileLiveData = accountRepository.profileLiveData

    val navigateBackLiveData by lazy { SingleLiveEvent<Boolean>() }
    val showCongratulationsText by lazy { SingleLiveEvent<Boolean>() }
    val volumeProgressLiveData by lazy { MutableLiveData<Pair<String, String?>?>() }

    private var page = 1
    /**
     * The cast gives null when no value is stored; this id is passed to the details mapper for
     * every details load.
     */
    override val localUserId = sharedPreferencesStorage.getValue("local_user_id") as Int?
    private val tracksMutex = Mutex()
    /**
     * Holds the countdown coroutine; each startTimer call overwrites it with the new loop.
     */
    private var job: Job? = null

    fun getChallengeDetails(id: Int) {
        launchWithLoading(exceptionHandler + Dispatchers.Main) {
            // A failed lookup becomes an empty list, so no sportId is found below and the
            // challenge is treated as non-cyclic.
            val activityTypes = when (val result = getActivityTypesUseCase(DataRequestType.LOCAL_FIRST)) {
                is Result.Success -> result.data
                is Result.Error -> null
            }.orEmpty()

            challengesRepository.getChallengeDetails(id).doOnSuccess { detailsResponse ->
                val challengeDetails = detailsResponse.data
                // Missing data leaves every LiveData unchanged.
                challengeDetails ?: return@doOnSuccess

                val sportId = activityTypes.firstOrNull { it.id == challengeDetails.activityTypeId }?.data?.sportId
                // If the sports call fails or no sport matches sportId, isCyclic is false.
                val isCyclic = when (val result = getSportsUseCase(DataRequestType.LOCAL_FIRST)) {
                    is Result.Success -> result.data?.firstOrNull { it.id == sportId }?.cyclic.booleanOrFalse()
                    is Result.Error -> false
                }

                challengeDetailsListData.value = ChallengeDetailsUiHolder.fromDomainDetailsMapper.map(
                    localUserId,
                    activityTypes,
                    challengeDetails,
                    isCyclic
                )

                conditionsLiveData.value = ChallengeConditionsUi(challengeDetails.getConditions(), isCyclic)

                // Stays null unless the challenge is cyclic and has a volume goal with a numeric target
                var volumeProgressText: Pair<String, String?>? = null
                val volumeProgress = challengeDetails.goals.find { it.handler == ChallengeDetailsUi.Goal.VOLUME.id }
                if (volumeProgress != null && isCyclic) {
                    // The safe cast accepts only a Double target; any other type leaves target
                    // null and no volume text is produced.
                    val target = volumeProgress.params?.target as? Double
                    if (target != null) {
                        // For example, progress 40 and target 5000.0 give 40 * 5000 / 100000 =
                        // 2.0. The pair then reads "2.0" and "5.0", formatted with the default
                        // locale.
                        val currentProgress = challengeDetails.progress.floatOrZero() * target / 100000
                        volumeProgressText = Pair(
                            String.format("%.1f", currentProgress),
                            String.format("%.1f", target / 1000)
                        )
                    }
                }
                // The value is assigned even when it is null, which clears text left from a
                // previous load.
                volumeProgressLiveData.value = volumeProgressText

            }.doOnError {
                // Errors are only logged, so the screen keeps whatever it showed before.
                Log.d(TAG, it.error.errorMessage.toString())
            }
        }
    }

    fun joinChallenge(id: Int) {
        launchWithLoading(exceptionHandler + Dispatchers.Main) {
            challengesRepository.joinChallenge(id).doOnSuccess {
                showCongratulationsText.value = true
                // Reloads details so the screen reflects the new membership; this starts its own
                // loading coroutine.
                getChallengeDetails(id)
            }.doOnError {
                handleErrorShowing(it.error)
            }
        }
    }

    fun leaveChallenge(id: Int) {
        launchWithLoading(exceptionHandler + Dispatchers.Main) {
            // Success fires a one-shot event, so the back navigation isn't repeated when an
            // observer re-subscribes.
            when (val result = challengesRepository.leaveChallenge(id)) {
                is Result.Success -> navigateBackLiveData.value = true
                is Result.Error -> handleErrorShowing(result.error)
            }
        }
    }

    fun startTimer(challenge: ChallengeDetailsUi.ActiveChallengeUi) {
        job = viewModelScope.launch {
            while (true) {
                val currentDate = DateTime()
                // One day (86,400 s) is added to the time left until endAt. If endAt is one hour
                // away, the value is 3,600 + 86,400 = 90,000. maxOf clamps past dates to 0, and
                // the loop runs until viewModelScope is cancelled.
                val timeUntil = Seconds.secondsBetween(currentDate, challenge.endAt).seconds + 86_400

                countdownSecondsLiveData.value = maxOf(0, timeUntil)
                delay(1000)
            }
        }
    }

    fun getUserTracks(challengeId: Int, fullUpdate: Boolean) {
        if (fullUpdate) {
            // A full update clears the list and restarts at page 1 before loading, which also
            // undoes the -1 end marker.
            tracksUiLiveData.value = emptyList()
            page = 1
        }
        // Nothing is loaded when the profile or its id is null.
        accountRepository.profileLiveData.value?.id?.toInt()?.let {
            launchWithLoading(exceptionHandler + Dispatchers.Main) {
                tracksMutex.withLock {
                    loadUserTracks(challengeId, it)
                }
            }
        }
    }

    private suspend fun loadUserTracks(challengeId: Int, userId: Int) {
        // -1 marks that an earlier page came back empty, so no further requests are made.
        if (page == -1)
            return

        val result = challengesRepository.getChallengeMemberTracks(challengeId, userId, page)
        result.doOnSuccess {
            val data = it.data
            // A null or empty page ends paging; the list is left as it is.
            if (data == null || data.items.isEmpty()) {
                page = -1
                return@doOnSuccess
            }

            // The counter advances only after a non-empty page, so the next call requests the
            // following page.
            page++
            tracksUiLiveData.updateValue { oldList ->
                val newList = oldList.orEmpty().toMutableList()
                // Progress values grouped by tens of percent
                val grouped = data.items.map { p -> p.progress.totalProgress }.groupBy { p -> (p / 10).toInt() }
                // Buckets are built only from this page's items, so rows appended earlier are
                // never compared with the new ones when setting isActive.
                newList.addAll(data.items.map { c ->
                    val totalProgress = c.progress.totalProgress
                    // This returns the key itself when it exists, which it always does here
                    // because grouped was built from these same items.
                    val group = grouped.keys.find { p -> p == (totalProgress / 10).toInt() }
                    // isActive is true for the lowest progress in each bucket except bucket
                    // 0. For 12, 15 and 31, the items at 12 and 31 are flagged.
                    ChallengeTrackItem(
                        track = TrackMapper.map(c.track),
                        icon = ActivityType.fromSportId(c.track.sportId)?.iconRes ?: R.drawable.track_icon_1,
                        date = c.track.startDateLocal,
                        distance = c.distance.floatOrZero(),
                        points = c.score,
                        time = c.movingTime,
                        standing = c.stood,
                        trackProgress = c.progress,
                        isActive = totalProgress == grouped[group]?.minBy { p -> p } && group != 0
                    )
                })
                // The combined list replaces the LiveData value, appending this page after earlier
                // ones.
                newList
            }
        }
    }
}

/**
 * One track of a challenge member; isActive marks the row that shows the overall percent.
 */
data class ChallengeTrackItem(
    val track: Track,
    val icon: Int,
    val date: DateTime?,
    val distance: Float,
    val points: Int?,
    val time: Int?,
    val standing: Boolean?,
    val trackProgress: ChallengeTrackProgress,
    val isActive: Boolean
)
