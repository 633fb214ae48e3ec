/*
 * Handles a PopupMenu choice on a post: remove passes data.id to onDeletePostClick, edit passes
 * the whole post to onEditPostClick, and add-to-friend passes the author's id, which is null when
 * the post has no user.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.MenuItem
import android.widget.PopupMenu
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.FeedItem
import com.belvovia.belvovia.domain.model.FeedWidgetModel

class PostMenuClickListener(
    @JvmField val onAddToFriendClick: (Int?) -> Unit,
    @JvmField val item: FeedWidgetModel.Post,
    @JvmField val onEditPostClick: (FeedWidgetModel.Post) -> Unit,
    @JvmField val onDeletePostClick: (Int?) -> Unit,
    @JvmField val data: FeedItem.PostFeedType,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {


            R.id.removeMenuItem -> onDeletePostClick(data.id)

            // The qualified this is needed because the parameter named item hides the property
            // item.
            R.id.editMenuItem -> this@PostMenuClickListener.onEditPostClick(this@PostMenuClickListener.item)

            R.id.addToFriendMenuItem -> onAddToFriendClick(this@PostMenuClickListener.item.data.user?.id)
            else -> return false
        }

        return true
    }
}
