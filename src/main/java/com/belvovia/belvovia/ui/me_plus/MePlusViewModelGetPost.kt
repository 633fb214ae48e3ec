/*
 * Fetches a post by id and turns it into a Bundle with its id, the POST content type and the
 * mapped post item. The callback runs on the main dispatcher, and only when the request succeeds
 * with non-null data.
 */
package com.belvovia.belvovia.ui.me_plus

import android.os.Bundle
import com.belvovia.belvovia.data.mapper.PostItemMapperPost
import com.belvovia.belvovia.data.network.model.response.FeedItem
import com.belvovia.belvovia.domain.model.ContentTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MePlusViewModel.getPostBundle(
    postId: Int,
    callback: (Bundle) -> Unit,
) {
    feedRepository
        .getPost(id = postId)
        .doOnSuccess {
            val feedItem = it.data as FeedItem.PostFeedType?
            feedItem?.let {
                val bundle = Bundle().apply {
                    putInt("ENTITY_ID", feedItem.id)
                    putString("ENTITY_TYPE", ContentTypes.POST.title)
                    putParcelable("POST_ITEM", PostItemMapperPost.map(feedItem))
                }
                // The bundle is built on the calling context, but the callback is switched to the
                // main dispatcher.
                withContext(Dispatchers.Main) {
                    callback(bundle)
                }
            }
        }
}
