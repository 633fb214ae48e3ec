/*
 * Casts the incoming holder to a ChatMessageItem view-binding holder and registers a bind block
 * that runs on each bind, filling name, text, icon and avatar. The cast throws if another holder
 * class is passed.
 */
package com.belvovia.belvovia.ui.chat.adapter

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.databinding.ChatMessageBinding
import com.belvovia.belvovia.ui.chat.model.ChatMessageItem

object ChatMessageBindingInit : Function1<Any?, Unit> by { vh: Any? -> (vh as AdapterDelegateViewBindingViewHolder<ChatMessageItem, ChatMessageBinding>).bind {
    with(vh.binding) {
        val chatMessageItem = vh.item
        name.text = chatMessageItem.name
        text.text = chatMessageItem.text
        icon.isVisible = chatMessageItem.showIcon
        avatar.isVisible = chatMessageItem.showIcon
        // Glide loads imageUrl into the avatar even when showIcon has hidden it.
        Glide.with(root.context).load(chatMessageItem.imageUrl).into(avatar)
    }
} }
