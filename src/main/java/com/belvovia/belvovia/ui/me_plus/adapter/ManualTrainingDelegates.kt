/*
 * Sets up rows for FeedWidgetModel.ManualTraining items with ManualItemBinding; binding only makes
 * a nextButton tap call onManualActivityNextClick and reads no item data.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.databinding.ManualItemBinding

object ManualTrainingDelegates {
    @JvmStatic
    fun manualTrainingAdapterDelegate(
        onManualActivityNextClick: () -> Unit,
    ) = v7.c_2<FeedWidgetModel.ManualTraining, FeedWidgetModel, ManualItemBinding>(
        { layoutInflater, root ->
            ManualItemBinding.inflate(layoutInflater, root, false)
        },
        { item, _, _ -> item is FeedWidgetModel.ManualTraining },
        {
            s {

                x.nextButton.setOnClickListener { onManualActivityNextClick() }
            }
        },
        { parent -> LayoutInflater.from(parent.context) },
    )
}
