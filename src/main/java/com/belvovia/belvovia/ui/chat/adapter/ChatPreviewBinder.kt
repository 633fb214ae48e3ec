package com.belvovia.belvovia.ui.chat.adapter

import android.view.View
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.ItemChatPreviewBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.bumptech.glide.Glide
import model.ChatPreviewItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class ChatPreviewBinder(
    private val callback: (Int?) -> Unit,
    private val binding: AdapterDelegateViewBindingViewHolder<ChatPreviewItem, ItemChatPreviewBinding>
) : (List<Any>) -> Unit {
    override fun invoke(items: List<Any>) {
        val chatPreviewItem = binding.item
        val binding = binding.x
        // The listener reads the item again on each click instead of keeping chatPreviewItem.
        binding.root.setSafeOnClickListener(ChatPreviewClickListener(callback, this.binding))
        binding.title.text = chatPreviewItem.title
        binding.subtitle.text =
            chatPreviewItem.subtitle ?: this.binding.v.getString(R.string.no_messages)
        binding.message.apply {
            // Null and empty messages both hide the view and free its space.
            visibility = if (chatPreviewItem.message.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = chatPreviewItem.message
        }
        Glide
            .with(this.binding.v)
            .load(chatPreviewItem.avatarUrl)
            .placeholder(R.drawable.ic_default_avatar)
            .into(binding.avatar)
    }
}
