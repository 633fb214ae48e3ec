package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import app.ui.binding.TrainingItemBinding

internal class TrainingItemBinder(private val onSetGoalsClicked: () -> Unit) :
    (v7.b_2<FeedWidgetModel.RecordTrack, TrainingItemBinding>) -> Unit {
    /**
     * Only the set-goals button is wired here; no item data is read.
     */
    override fun invoke(holder: v7.b_2<FeedWidgetModel.RecordTrack, TrainingItemBinding>) {
        holder.s {
            val binding = holder.x
            // Each run sets a new listener, replacing the previous one.
            binding.actionButton.setSafeOnClickListener { onSetGoalsClicked() }
        }
    }
}
