package com.belvovia.belvovia.ui.me_plus.adapter

import binding.FriendItemBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.setViewVisible
import com.bumptech.glide.Glide

fun friendListAdapterDelegate(isIncoming: Boolean, onItemClick: (Int?) -> Unit) =
    adapterDelegateViewBinding<UserResponse, Any, FriendItemBinding>(
        { layoutInflater, parent ->
            FriendItemBinding.bind(layoutInflater.inflate(R.layout.friend_item, parent, false))
        }
    ) {
        // s binds the item; t() is the current item, x the binding, v the context
        s {
            // Both buttons send the same id, which may be null. The delegate's isIncoming flag is
            // what tells accept from action.
            x.actionButton.setSafeOnClickListener { onItemClick(t().id) }
            x.buttonAccept.setSafeOnClickListener { onItemClick(t().id) }

            // A pending request shows only the waiting text. Otherwise incoming lists show Accept
            // and outgoing lists show the action button, so exactly one of the three is visible.
            x.actionButton.setViewVisible(!isIncoming && !t().friendRequested)
            x.buttonAccept.setViewVisible(isIncoming && !t().friendRequested)
            x.textWaiting.setViewVisible(t().friendRequested)

            x.title.text = t().fullName

            Glide.with(v)
                .load(t().avatar)
                .into(x.avatar)
        }
    }
