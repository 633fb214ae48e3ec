package com.belvovia.belvovia.ui.notification.adapter

import androidx.recyclerview.widget.DiffUtil

import com.belvovia.belvovia.domain.model.Notification

/**
 * Items match by id; contents count as unchanged only when the whole items are equal.
 */
class NotificationDiffCallback : DiffUtil.ItemCallback<Notification>() {

    override fun areContentsTheSame(oldItem: Notification, newItem: Notification): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Notification, newItem: Notification): Boolean {
        return oldItem.id == newItem.id
    }
}
