package com.belvovia.belvovia.ui.chat.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.databinding.FrameTextBinding
import com.belvovia.belvovia.ui.chat.model.ChatDateItem
import org.joda.time.format.DateTimeFormat

/**
 * Unchecked cast: a holder of any other type throws ClassCastException here. The bind block runs
 * on every rebind.
 */
object ChatDateBindingInit : Function1<Any?, Unit> by { vh: Any? -> (vh as AdapterDelegateViewBindingViewHolder<ChatDateItem, FrameTextBinding>).bind {
    // Parses the yyyy-MM-dd date and shows it as day and month name
    vh.binding.messageText.text = DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(vh.item.date).toString("dd MMMM")
} }
