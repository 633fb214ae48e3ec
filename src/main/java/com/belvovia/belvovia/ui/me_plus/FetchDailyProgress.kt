/*
 * Loads one date's daily progress from the daily activity repository and posts it to the feed's
 * daily progress LiveData as a widget model. The success branch and the error branch both post, so
 * observers get a value either way.
 */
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
    isHealthConnectEnabled: Boolean
) {
    // The same date string is reused in the error placeholder below.
    dailyActivityRepository.getDailyProgress(date)
        .doOnSuccess {
            // postValue can be called off the main thread. A response with null data posts null
            // instead of a widget model.
            feedDailyProgressLiveData.postValue(
                it.data?.let { data ->
                    FeedWidgetModel.DailyProgress(data = data, isHealthConnectEnabled = isHealthConnectEnabled)
                }
            )
        }
        .doOnError { throwable ->
            Log.d(MePlusViewModel.TAG, "loadDailyProgress error ${throwable.error}")
            // On failure, an all-zero placeholder for the requested date and local user still
            // reaches the widget, keeping the caller's isHealthConnectEnabled.
            feedDailyProgressLiveData.postValue(
                FeedWidgetModel.DailyProgress(
                    data = DailyProgressResponse(
                        date = date,
                        userId = localUserId,
                        distance = DailyGoal(0f, 0f, 0f, "red", null),
                        steps = DailyGoal(0f, 0f, 0f, "red", null),
                        time = DailyGoal(0f, 0f, 0f, "red", null),
                        sports = emptyList()
                    ), isHealthConnectEnabled = isHealthConnectEnabled
                )
            )
        }
}
