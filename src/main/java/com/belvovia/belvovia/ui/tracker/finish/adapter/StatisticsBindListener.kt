/*
 * Fills a statistics card from the holder's TrainingResultUiModel on each bind. The label is a
 * string resource resolved through the holder, the icon is a drawable resource, and the value text
 * comes from the model's toDisplayText using the holder's context.
 */
package com.belvovia.belvovia.ui.tracker.finish.adapter

import com.belvovia.belvovia.ui.tracker.model.TrainingResultUiModel
import app.ui.binding.StatisticsItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

internal class StatisticsBindListener(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
) : Lambda<Unit>(1),
    Function1<List<Any>, Unit> {
    override fun invoke(payload: List<Any>) =
        with(holder.binding as StatisticsItemBinding) {
            label.text = holder.getString((holder.item as TrainingResultUiModel).label)
            icon.setImageResource((holder.item as TrainingResultUiModel).icon)
            value.text = (holder.item as TrainingResultUiModel).toDisplayText(holder.context)
        }
}
