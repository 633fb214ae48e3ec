/*
 * Builds a list delegate that shows each UserResponse as a friend row with name, avatar and one
 * friendship state. Both buttons send the item id to the same callback, so the caller tells
 * sending from accepting only by the isIncoming flag it passed in.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.databinding.FriendItemBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.setViewVisible
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun friendListAdapterDelegate(isIncoming: Boolean, onItemClick: (Int?) -> Unit) =
    adapterDelegateViewBinding<UserResponse, Any, FriendItemBinding>(
        { layoutInflater, parent ->
            FriendItemBinding.bind(layoutInflater.inflate(R.layout.friend_item, parent, false))
        }
    ) {
        // bind runs for each item
        bind {
            binding.actionButton.setSafeOnClickListener { onItemClick(item.id) }
            binding.buttonAccept.setSafeOnClickListener { onItemClick(item.id) }

            // Exactly one of the three views shows: with isIncoming false and friendRequested
            // false only actionButton appears, and once friendRequested is true both buttons hide
            // and textWaiting shows.
            binding.actionButton.setViewVisible(!isIncoming && !item.friendRequested)
            binding.buttonAccept.setViewVisible(isIncoming && !item.friendRequested)
            binding.textWaiting.setViewVisible(item.friendRequested)

            binding.title.text = item.fullName

            Glide.with(context)
                .load(item.avatar)
                .into(binding.avatar)
        }
    }
