package com.belvovia.belvovia.ui.chat.adapter

import databinding.ItemChatPreviewBinding
import model.ChatPreviewItem
import v7.b_2

class ChatPreviewDelegateInit(
    private val callback: (Int?) -> Unit
) : (b_2<ChatPreviewItem, ItemChatPreviewBinding>) -> Unit {
    override fun invoke(chatPreviewItemItemChatPreviewBindingDelegateViewHolder: b_2<ChatPreviewItem, ItemChatPreviewBinding>) {
        // Each holder gets its own binder, which shares the same callback.
        chatPreviewItemItemChatPreviewBindingDelegateViewHolder.s(
            ChatPreviewBinder(callback, chatPreviewItemItemChatPreviewBindingDelegateViewHolder)
        )
    }
}
