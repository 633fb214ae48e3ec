/*
 * Loads a challenge's details through the challenges repository, maps them to UI models and posts
 * them, with their conditions, to LiveData the screen observes. Joining a challenge reloads the
 * details on success and otherwise posts the error message. The user id read at construction is
 * reused by every mapping, and a separate coroutine posts a countdown to the challenge's end.
 */
package com.belvovia.belvovia.ui.tournaments.challenges.details

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.viewmodel.BaseViewModel
import com.belvovia.belvovia.data.local.SharedPreferencesStorage
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.network.repository.ChallengesRepository
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi
import com.belvovia.belvovia.ui.tournaments.model.ConditionsUi
import com.belvovia.belvovia.ui.tournaments.model.fromDomainDetailsToUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Seconds
import kotlin.math.max

class ChallengeDescriptionViewModel(
    accountRepository: AccountRepository,
    private val challengesRepository: ChallengesRepository,
    sharedPreferencesStorage: SharedPreferencesStorage,
) : BaseViewModel() {

    /**
     * Read once in init and passed to the details mapper on every load, so a later change to the
     * stored id is not seen by this instance.
     */
    private var localUserId2: Int? = null

    /**
     * The JvmName keeps this property's getter from clashing with the explicit
     * getChallengeDetailsListData function, which would otherwise get the same JVM signature.
     */
    @get:JvmName("challengeDetailsListDataLazy")
    val challengeDetailsListData by lazy { MutableLiveData<ChallengeDetailsUi>() }

    val countdownSecondsLiveData by lazy { MutableLiveData<Int>() }

    val conditionsLiveData by lazy { MutableLiveData<ConditionsUi>() }

    companion object {
        private val TAG = ChallengeDescriptionViewModel::class.simpleName
    }

    init {
        accountRepository.userId
        localUserId2 = sharedPreferencesStorage["local_user_id"] as Int?
    }


    fun getChallengeDetails(challengeId: Int) {
        // This block runs off the main thread, so results are published with postValue.
        launchWithLoading(Dispatchers.IO) {
            challengesRepository.getChallengeDetails(challengeId).doOnSuccess {
                // When the response carries no data, neither LiveData is updated.
                it.data?.let { details ->
                    challengeDetailsListData.postValue(
                        fromDomainDetailsToUi(localUserId2, details)
                    )
                    conditionsLiveData.postValue(ConditionsUi(details.getConditions()))
                }


            }.doOnError { error ->
                Log.d(TAG, error.toString())
            }


        }
    }

    fun joinChallenge(challengeId: Int) {
        launchWithLoading {
            challengesRepository.joinChallenge(challengeId).doOnSuccess {
                // Starts a fresh load, so observers receive the post-join state.
                getChallengeDetails(challengeId)
            }.doOnError {
                errorMessageLiveData.postValue(it.error.errorMessage)
            }
        }
    }

    fun getChallengeDetailsListData(): MutableLiveData<ChallengeDetailsUi> = challengeDetailsListData

    // Publishes the seconds left until the challenge ends, once per second
    fun startTimer(activeChallenge: ChallengeDetailsUi.ActiveChallengeUi) {
        viewModelScope.launch {
            // The loop stops only when viewModelScope is cancelled as the ViewModel is cleared.
            while (true) {
                // Clamped at zero: an end 5 seconds past gives -5, so 0 is posted, while an end 90
                // seconds ahead posts 90.
                countdownSecondsLiveData.postValue(
                    max(
                        0,
                        Seconds.secondsBetween(
                            DateTime(),
                            activeChallenge.endAt
                        ).seconds
                    )
                )
                delay(1000)
            }
        }
    }
}
