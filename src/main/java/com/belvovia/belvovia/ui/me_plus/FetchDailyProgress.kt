package com.belvovia.belvovia.ui.me_plus

import android.util.Log
import com.belvovia.belvovia.data.network.model.response.DailyGoal
import com.belvovia.belvovia.data.network.model.response.DailyProgressResponse
import com.belvovia.belvovia.domain.model.FeedWidgetModel

/**
 * Fetches daily activity progress and pushes the result into
 * [MePlusViewModel.feedDailyProgressLiveData].
 */
suspend fun MePlusViewModel.fetchDailyProgress(
    date: String,
    showLoader: Boolean
) {
    // A null data field yields a null widget value, not the error placeholder below.
    dailyActivityRepository.getDailyProgress(date)
        .doOnSuccess {
            feedDailyProgressLiveData.k(
                it.data?.let { data ->
                    FeedWidgetModel.DailyProgress(dailyProgress = data, showLoader = showLoader)
                }
            )
        }
        .doOnError { throwable ->
            Log.d(MePlusViewModel.TAG, "loadDailyProgress error ${throwable.error}")
            // On failure, an all-zero placeholder for the requested date and local user still
            // reaches the widget, keeping the caller's showLoader.
            feedDailyProgressLiveData.k(
                FeedWidgetModel.DailyProgress(
                    dailyProgress = DailyProgressResponse(
                        date = date,
                        userId = localUserId,
                        walking = DailyGoal(0f, 0f, 0f, "red", null),
                        exercise = DailyGoal(0f, 0f, 0f, "red", null),
                        mindfulness = DailyGoal(0f, 0f, 0f, "red", null),
                        sessions = emptyList()
                    ), showLoader = showLoader
                )
            )
        }
}
