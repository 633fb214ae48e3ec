/*
 * Sets up holders for FeedWidgetModel.RecordTrack items: the block given to bind runs on each bind
 * and attaches an actionButton listener, through setSafeOnClickListener, that calls
 * onSetGoalsClicked.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.databinding.TrainingItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class TrainingItemBinder(private val onSetGoalsClicked: () -> Unit) :
    (AdapterDelegateViewBindingViewHolder<FeedWidgetModel.RecordTrack, TrainingItemBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<FeedWidgetModel.RecordTrack, TrainingItemBinding>) {
        holder.bind {
            val binding = holder.binding
            binding.actionButton.setSafeOnClickListener { onSetGoalsClicked() }
        }
    }
}
