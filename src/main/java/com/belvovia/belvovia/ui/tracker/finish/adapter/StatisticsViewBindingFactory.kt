/*
 * Builds a StatisticsItemBinding by inflating the statistics item layout and looking up its icon,
 * label and value children in that order. All three must exist before the typed binding is
 * returned for the binder to fill.
 */
package com.belvovia.belvovia.ui.tracker.finish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.StatisticsItemBinding
import kotlin.jvm.internal.Lambda
import androidx.viewbinding.ViewBindings
import com.belvovia.belvovia.R

internal object StatisticsViewBindingFactory : Lambda<StatisticsItemBinding>(2), Function2<LayoutInflater, ViewGroup, StatisticsItemBinding> {
    // Inflates the item layout and binds its child views, failing on a missing one.
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): StatisticsItemBinding {
        val view = inflater.inflate(R.layout.statistics_item, parent, false)
        // id moves forward with each lookup, so the exception reports the first missing child. For
        // example, if the icon and label are present but the value is not, the message names
        // tv_item_value.
        var id = R.id.iv_item_icon
        val icon = ViewBindings.findChildViewById<View>(view, R.id.iv_item_icon) as AppCompatImageView?
        if (icon != null) {
            id = R.id.tv_item_label
            val label = ViewBindings.findChildViewById<View>(view, R.id.tv_item_label) as MaterialTextView?
            if (label != null) {
                id = R.id.tv_item_value
                val value = ViewBindings.findChildViewById<View>(view, R.id.tv_item_value) as MaterialTextView?
                if (value != null) {
                    // The root must be a MaterialCardView, or this cast throws ClassCastException.
                    return StatisticsItemBinding(view as MaterialCardView, icon, label, value)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
