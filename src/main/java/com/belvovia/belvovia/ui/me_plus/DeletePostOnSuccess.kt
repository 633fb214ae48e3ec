/*
 * On a successful delete, removes the deleted post from the view model's feed list and keeps every
 * other item.
 */
package com.belvovia.belvovia.ui.me_plus

import com.belvovia.belvovia.data.network.model.response.FeedItem
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.core.data.network.Result

internal class DeletePostOnSuccess(
    private val viewModel: MePlusViewModel,
    private val postId: Int
) : suspend (Result.Success<*>) -> Unit {
    override suspend fun invoke(result: Result.Success<*>) {
        val feed = viewModel.feedUiLiveData.value
        // A null feed is left as it is.
        if (feed != null) {
            // Keeps non-post items and posts whose id differs from postId, so ids 3, 5 and 7 with
            // postId 5 leave 3 and 7.
            viewModel.feedUiLiveData.value = feed.toMutableList()
                .filter { item ->
                    return@filter if (item.data is FeedItem.PostFeedType) {
                        (item.data as FeedItem.PostFeedType).id != postId
                    } else {
                        true
                    }
                }
        }
    }

}
