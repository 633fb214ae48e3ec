/*
 * Builds a list delegate for the ManualActivity case of a FeedWidgetModel list. Nothing from the
 * item is bound, and its button calls a callback with no arguments, so the handler cannot tell
 * which row was tapped.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.databinding.ManualTrainingItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener

fun manualTrainingAdapterDelegate(onClick: () -> Unit) =
    adapterDelegateViewBinding<FeedWidgetModel.ManualActivity, FeedWidgetModel, ManualTrainingItemBinding>(
        { layoutInflater, parent ->
            ManualTrainingItemBinding.bind(layoutInflater.inflate(R.layout.manual_training_item, parent, false))
        }
    ) {
        bind {
            binding.actionButton.setSafeOnClickListener { onClick() }
        }
    }
