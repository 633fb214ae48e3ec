/*
 * Routes a popup menu click on a feed post to the delete or edit callback. It returns true when
 * one of them ran and false for any other item, so that click is left unconsumed.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.MenuItem
import android.widget.PopupMenu
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.FeedItem
import com.belvovia.belvovia.databinding.FeedPostItemBinding
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Options of the own post's menu: delete passes the post id, edit the bound post model.
 */
class PostMenuItemClickListener(
    private val onEditPostClick: (FeedWidgetModel.Post) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<FeedWidgetModel.Post, FeedPostItemBinding>,
    private val onDeletePostClick: (Int) -> Unit,
    private val post: FeedItem.PostFeedType,
) : PopupMenu.OnMenuItemClickListener {
    /**
     * The delete id is fixed when the listener is built, but holder.item is read at click time, so
     * edit gets whichever post the holder is bound to at that moment.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete -> onDeletePostClick(post.id)
            R.id.edit -> onEditPostClick(holder.item)
            else -> return false
        }
        return true
    }
}
