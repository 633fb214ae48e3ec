package com.belvovia.belvovia.ui.chat.adapter

import android.view.View
import databinding.ItemChatPreviewBinding
import model.ChatPreviewItem
import v7.b_2

class ChatPreviewClickListener(
    private val callback: (Int?) -> Unit,
    private val binding: b_2<ChatPreviewItem, ItemChatPreviewBinding>
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The callback takes Int?, so a null id is passed on unchanged.
        callback(binding.t().id)
    }
}
