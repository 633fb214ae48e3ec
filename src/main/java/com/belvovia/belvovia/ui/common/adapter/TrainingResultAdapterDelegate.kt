/*
 * Adapter delegate for TrainingResultUiModel rows: the label and icon come from resource ids on
 * the item, and the value text is formatted by its type.
 */
package com.belvovia.belvovia.ui.common.adapter

import androidx.core.content.ContextCompat
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.tracker.model.TrainingResultUiModel
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.ItemTrainingResultBinding

val resultsAdapterDelegate =
    adapterDelegateViewBinding<TrainingResultUiModel, TrainingResultUiModel, ItemTrainingResultBinding>({ layoutInflater, root ->
        ItemTrainingResultBinding.inflate(layoutInflater, root, false)
    }) {
        bind {
            binding.labelTextView.setText(getString(item.label))
            // item.icon is used as a drawable resource id, resolved against the row's context.
            binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(context, item.icon))

            // PACE, SPEED, DISTANCE and HEIGHT put item.value into their unit format strings; any
            // other type shows item.value as it is.
            val valueText = when (item.type) {
                TrainingResultUiModel.Type.PACE -> context.getString(R.string.x_min_km, item.value)
                TrainingResultUiModel.Type.SPEED -> context.getString(R.string.x_km_h, item.value)
                TrainingResultUiModel.Type.DISTANCE -> context.getString(R.string.x_km, item.value)
                TrainingResultUiModel.Type.HEIGHT -> context.getString(R.string.x_meters, item.value)
                else -> item.value
            }
            binding.valueTextView.setText(valueText)
        }
    }
