package com.belvovia.belvovia.ui.notification.adapter

import androidx.recyclerview.widget.DiffUtil

import com.belvovia.belvovia.domain.model.Notification

/**
 * b matches items by id; a treats contents as unchanged only when the whole items are equal.
 */
class NotificationDiffCallback : DiffUtil.ItemCallback<Notification>() {

    override fun a(oldItem: Notification, newItem: Notification): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: Notification, newItem: Notification): Boolean {
        return oldItem.id == newItem.id
    }
}
