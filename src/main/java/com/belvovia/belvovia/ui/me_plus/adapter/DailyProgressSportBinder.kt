/*
 * Inflates the daily-progress card layout and wraps it, with three required child views, in a
 * CardItemDailyProgressBinding. Each lookup is nested inside the previous one, so the binding is
 * built only when all three views are found. On the first miss, missingId still holds that view's
 * id, and its resource name goes into the thrown NullPointerException.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.ui.binding.CardItemDailyProgressBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import includes.IncludedBinding

object DailyProgressSportBinder : (LayoutInflater, ViewGroup) -> CardItemDailyProgressBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): CardItemDailyProgressBinding {
        // Passing false returns the inflated view unattached, while parent still supplies its
        // layout params.
        val view = layoutInflater.inflate(2131558591, parent, false)
        // Tracks the id of the view being looked up, so a missing one can be reported
        var missingId = 2131363095
        val content = ViewBindings.findChildViewById<View>(view, 2131363095)
        if (content != null) {
            val contentBinding = IncludedBinding.bind(content)
            missingId = 2131363369
            val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363369)
            if (iconImage != null) {
                missingId = 2131363373
                val labelText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363373)
                if (labelText != null) {
                    // The cast assumes the layout root is a MaterialCardView; any other root type
                    // throws ClassCastException here.
                    return CardItemDailyProgressBinding(view as MaterialCardView, contentBinding, iconImage, labelText)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
