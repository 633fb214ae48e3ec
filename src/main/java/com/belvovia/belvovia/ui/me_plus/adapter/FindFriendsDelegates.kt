/*
 * Sets up rows for FeedWidgetModel.FriendList.FindFriendsHint items, inflating
 * FindFriendsItemBinding and passing the add and find-friends button taps to the given lambdas.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.databinding.FindFriendsItemBinding

object FindFriendsDelegates {
    @JvmStatic
    fun findFriendsAdapterDelegate(
        onFindFriendsClick: () -> Unit,
        onAddClick: (Int?) -> Unit,
    ) = v7.c_2<FeedWidgetModel.FriendList.FindFriendsHint, FeedWidgetModel, FindFriendsItemBinding>(
        { layoutInflater, root ->
            FindFriendsItemBinding.inflate(layoutInflater, root, false)
        },
        { item, _, _ -> item is FeedWidgetModel.FriendList.FindFriendsHint },
        {
            s {
                // The add callback gets t().id as read at tap time, which may be null given the
                // Int? parameter.
                x.addButton.setOnClickListener { onAddClick(t().id) }
                x.findFriendsButton.setOnClickListener { onFindFriendsClick() }

            }
        },
        { parent -> LayoutInflater.from(parent.context) },
    )
}
