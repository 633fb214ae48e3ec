/*
 * Casts the holder to a ChatMyMessageItem view-binding holder and registers a bind block that
 * fills time and text and shows the tail. Unlike the other-user message row, it sets no name or
 * avatar.
 */
package com.belvovia.belvovia.ui.chat.adapter

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.databinding.ChatMyMessageBinding
import com.belvovia.belvovia.ui.chat.model.ChatMyMessageItem

object ChatMyMessageBindingInit : Function1<Any?, Unit> by { vh: Any? -> (vh as AdapterDelegateViewBindingViewHolder<ChatMyMessageItem, ChatMyMessageBinding>).bind {
    with(vh.binding) {
        val chatMessageItem = vh.item
        // The timestamp string is shown as is, without parsing or formatting.
        time.text = chatMessageItem.timestamp
        text.text = chatMessageItem.text
        tail.isVisible = chatMessageItem.showIcon
    }
} }
