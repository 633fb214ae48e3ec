/*
 * Runs once for each created view holder and registers a ChatPreviewBinder on it. It hands on the
 * click callback, so every row bound through this holder reports clicks to the same function.
 */
package com.belvovia.belvovia.ui.chat.adapter

import com.belvovia.belvovia.databinding.ItemChatPreviewBinding
import com.belvovia.belvovia.ui.chat.model.ChatUiModel as ChatPreviewItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class ChatPreviewDelegateInit(
    private val callback: (Int?) -> Unit
) : (AdapterDelegateViewBindingViewHolder<ChatPreviewItem, ItemChatPreviewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<ChatPreviewItem, ItemChatPreviewBinding>) {
        holder.bind(
            ChatPreviewBinder(callback, holder)
        )
    }
}
