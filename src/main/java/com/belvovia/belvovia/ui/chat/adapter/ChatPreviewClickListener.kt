/*
 * Row click handler that passes the holder's item id to the callback.
 */
package com.belvovia.belvovia.ui.chat.adapter

import android.view.View
import com.belvovia.belvovia.databinding.ItemChatPreviewBinding
import com.belvovia.belvovia.ui.chat.model.ChatUiModel as ChatPreviewItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class ChatPreviewClickListener(
    private val callback: (Int?) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<ChatPreviewItem, ItemChatPreviewBinding>
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The item is read when the click happens, so a rebound holder reports its current item's
        // id.
        callback(holder.item.id)
    }
}
