/*
 * Publishes a loaded widget list to the given LiveData and puts the daily progress model first
 * when it applies.
 */
package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.domain.model.FeedWidgetModel

internal class FullFeedUiOnListLoaded(
    private val viewModel: MePlusViewModel,
    private val liveData: MutableLiveData<List<FeedWidgetModel>>
) : (List<FeedWidgetModel>) -> Unit {
    override fun invoke(list: List<FeedWidgetModel>) {
        val fullList = mutableListOf<FeedWidgetModel>()

        // With ALL and progress set, [a, b] becomes [progress, a, b]; otherwise it stays [a, b].
        if (viewModel.feedDailyProgressLiveData.value != null &&
            viewModel.widgetType == MePlusViewModel.WidgetType.ALL
        ) {
            fullList.add(viewModel.feedDailyProgressLiveData.value!!)
        }

        fullList.addAll(list)

        liveData.value = fullList
    }
}
