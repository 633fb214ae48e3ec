package com.belvovia.belvovia.ui.profile.achievments

import androidx.compose.foundation.layout.x0_2
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.domain.model.AchievementRating
import com.belvovia.belvovia.domain.usecase.GetAchievementsUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.SharedPrefsHelper
import kotlinx.coroutines.L

class AchievementsViewModel constructor(
    private val getAchievementsUseCase: GetAchievementsUseCase,
    sharedPreferencesStorage: SharedPrefsHelper
) : BaseViewModel() {

    private var page: Int = 0
    private var isLoading = false
    val achievements by lazy { MutableLiveData<List<AchievementRating>>() }
    /**
     * -10 stands for "no stored local user id".
     */
    val localUserId = sharedPreferencesStorage.getValue("local_user_id") as Int? ?: -10


    fun getAchievements(userId: Int?) {
        // Calls made while a request is running are dropped, not queued.
        if (!isLoading) {
            isLoading = true
            launchWithLoading(L.b) {
                getAchievementsUseCase(page, userId)
                    .doOnSuccess {
                        // The page advances only on success, so after an error the next call asks
                        // for the same page again.
                        page++
                        isLoading = false
                        achievements.k(it.data)
                    }
                    .doOnError {
                        x0_2.x(it, errorMessageLiveData)
                        isLoading = false
                    }
            }
        }
    }
}
