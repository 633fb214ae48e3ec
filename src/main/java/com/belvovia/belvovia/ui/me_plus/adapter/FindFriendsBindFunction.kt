/*
 * Renders the friends widget on each bind. The button runs the action, and a fresh
 * ListDelegationAdapter built on friendListAdapterDelegate shows a short preview of the friend
 * list in the nested recycler.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.intOrZero
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.databinding.FindFriendsBinding

internal class FindFriendsBindFunction(
    private val holder: AdapterDelegateViewBindingViewHolder<FeedWidgetModel.Friends, FindFriendsBinding>,
    private val callback: (Int?) -> Unit,
    private val action: () -> Unit,
) : Function1<List<Any>, Unit> {
    override fun invoke(payloads: List<Any>) = with(holder.binding) {
        button.setSafeOnClickListener(FindFriendsClickWrapper(action))
        // A new adapter is built on every bind, so no rows carry over from the previous item.
        val adapter = ListDelegationAdapter<List<Any>>(friendListAdapterDelegate(false, callback))
        // At most the first three friends are shown
        adapter.items = if (holder.item.data.friendList?.size.intOrZero() >= 3)
            // For example, five friends give subList(0, 3), which is the first three. A shorter
            // list is used as is, and a null list leaves items null.
            holder.item.data.friendList?.subList(0, 3)
        else holder.item.data.friendList
        with(holder.binding) {
            // Nested scrolling is turned off so the inner list does not scroll apart from the
            // outer one.
            recycler.isNestedScrollingEnabled = false
            recycler.adapter = adapter
        }
    }
}
