/*
 * Generic ListAdapter base for item ViewBindings and BaseViewHolder subclasses; concrete adapters
 * must still provide onCreateViewHolder, and data changes arrive through submitList.
 */
package com.belvovia.belvovia.common

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding
import base.BaseViewHolder

// Items are never considered equal, so every submitted list is fully rebound.
abstract class BaseAdapter<ItemViewBinding : ViewBinding, Item : Any, ViewHolder : BaseViewHolder<Item, ItemViewBinding>> :
    ListAdapter<Item, ViewHolder>(object : DiffUtil.ItemCallback<Item>() {
        /**
         * As a result, DiffUtil treats each submitList as removing every old position and
         * inserting every new one.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = false

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = false
    }) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }
}
