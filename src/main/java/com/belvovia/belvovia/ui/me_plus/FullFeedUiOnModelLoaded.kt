/*
 * Puts a loaded model ahead of the current feed list and publishes it, adding the model only for
 * widget type ALL.
 */
package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.domain.model.FeedWidgetModel

internal class FullFeedUiOnModelLoaded(
    private val viewModel: MePlusViewModel,
    private val liveData: MutableLiveData<List<FeedWidgetModel>>
) : (FeedWidgetModel) -> Unit {
    override fun invoke(model: FeedWidgetModel) {
        val fullList = mutableListOf<FeedWidgetModel>()

        if (viewModel.widgetType == MePlusViewModel.WidgetType.ALL) {
            fullList.add(model)
        }

        // A null feed counts as empty, so for ALL the result is just [model].
        fullList.addAll(viewModel.feedUiLiveData.value ?: listOf())

        liveData.value = fullList
    }
}
