/*
 * Sets up rows for FeedWidgetModel.FriendList.Friend items using RequestItemBinding. isIncoming is
 * fixed when the delegate is created and decides whether every row offers an add button.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import androidx.core.view.isGone
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.databinding.RequestItemBinding

object FriendListDelegates {
    @JvmStatic
    fun friendListAdapterDelegate(
        onAddClick: (Int?) -> Unit,
        isIncoming: Boolean,
    ) = v7.c_2<FeedWidgetModel.FriendList.Friend, FeedWidgetModel, RequestItemBinding>(
        { layoutInflater, root ->
            RequestItemBinding.inflate(layoutInflater, root, false)
        },
        { item, _, _ -> item is FeedWidgetModel.FriendList.Friend },
        {
            s {
                with(x.addButton) {
                    // When isIncoming is false the button is gone and the early return skips the
                    // listener, so no add callback is wired.
                    isGone = !isIncoming
                    if (!isIncoming) return@with
                    setOnClickListener {
                        onAddClick(t().id)
                    }
                }
            }
        },
        { parent -> LayoutInflater.from(parent.context) },
    )
}
