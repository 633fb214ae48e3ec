/*
 * Loads achievements page by page for a user and publishes each loaded page through the
 * achievements LiveData. loadAchievements requests the current page, advances the page counter
 * only on success, and reports failures to errorMessageLiveData through postErrorMessage. An
 * isLoading flag drops calls that arrive while a request is still running.
 */
package com.belvovia.belvovia.ui.profile.achievments

import com.belvovia.core.data.network.postErrorMessage
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.domain.model.Achievement
import com.belvovia.belvovia.domain.usecase.GetAchievementsUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.SharedPrefsHelper
import kotlinx.coroutines.Dispatchers

class AchievementsViewModel constructor(
    private val getAchievementsUseCase: GetAchievementsUseCase,
    sharedPreferencesStorage: SharedPrefsHelper
) : BaseViewModel() {

    var page: Int = 0
    private var isLoading = false
    val achievements by lazy { MutableLiveData<List<Achievement>>() }
    /**
     * Falls back to -10 when no local user id is stored.
     */
    override val localUserId = sharedPreferencesStorage.getValue("local_user_id") as Int? ?: -10


    fun loadAchievements(userId: Int?) {
        // A call made while a load is running is ignored, not queued; the flag is cleared in both
        // the success and the error callbacks.
        if (!isLoading) {
            isLoading = true
            launchWithLoading(Dispatchers.IO) {
                getAchievementsUseCase(page, userId)
                    .doOnSuccess {
                        page++
                        isLoading = false
                        // postValue is used because this runs on Dispatchers.IO; each page
                        // replaces the previous value instead of being appended to it.
                        achievements.postValue(it.data)
                    }
                    .doOnError {
                        postErrorMessage(it, errorMessageLiveData)
                        isLoading = false
                    }
            }
        }
    }
}
