/*
 * Fills one chat preview row from the holder's current item each time the delegate binds it, and
 * ignores the payload list. It reads the item and the binding from the shared holder when it is
 * called, so one binder serves every rebind of that holder. It also attaches a click listener that
 * reports the item id through the callback.
 */
package com.belvovia.belvovia.ui.chat.adapter

import android.view.View
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.ItemChatPreviewBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.bumptech.glide.Glide
import com.belvovia.belvovia.ui.chat.model.ChatUiModel as ChatPreviewItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class ChatPreviewBinder(
    private val callback: (Int?) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<ChatPreviewItem, ItemChatPreviewBinding>
) : (List<Any>) -> Unit {
    override fun invoke(items: List<Any>) {
        val chatPreviewItem = holder.item
        val binding = holder.binding
        binding.root.setSafeOnClickListener(ChatPreviewClickListener(callback, holder))
        binding.tvItemName.text = chatPreviewItem.name
        binding.tvChatSubtitle.text =
            chatPreviewItem.lastMessageTime ?: holder.context.getString(R.string.no_messages)
        binding.tvChatMessage.apply {
            // A null or empty last message hides this view; the text is still overwritten, so a
            // recycled row keeps no old message.
            visibility = if (chatPreviewItem.lastMessageText.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = chatPreviewItem.lastMessageText
        }
        Glide
            .with(holder.context)
            .load(chatPreviewItem.avatar)
            .placeholder(R.drawable.ic_default_avatar)
            .into(binding.ivChatAvatar)
    }
}
