/*
 * Supplies the bind step for a FeedWidgetModel.Friends widget: given a view holder, it registers a
 * FindFriendsBindFunction that carries the friend-click callback and the button action.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.databinding.FindFriendsBinding

internal class FindFriendsBind(
    private val callback: (Int?) -> Unit,
    private val action: () -> Unit,
) : Function1<AdapterDelegateViewBindingViewHolder<FeedWidgetModel.Friends, FindFriendsBinding>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<FeedWidgetModel.Friends, FindFriendsBinding>) = holder.bind(FindFriendsBindFunction(holder,callback,action))
}
