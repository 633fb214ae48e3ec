/*
 * Builds a SportTypeItemBinding by inflating the sport item layout and then looking up its icon
 * and title children, in that order, as the typed views the binder later fills.
 */
package com.belvovia.belvovia.ui.tracker.finish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.SportTypeItemBinding
import kotlin.jvm.internal.Lambda
import androidx.viewbinding.ViewBindings
import com.belvovia.belvovia.R

internal object SportTypeViewBindingFactory : Lambda<SportTypeItemBinding>(2), Function2<LayoutInflater, ViewGroup, SportTypeItemBinding> {
    // Inflates the item layout and binds its child views, failing on a missing one.
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): SportTypeItemBinding {
        // With attachToRoot false, the parent only supplies layout params, and the view is
        // returned unattached.
        val view = inflater.inflate(R.layout.sport_type_item, parent, false)
        // id always holds the child currently being looked up, so the exception names the first
        // missing one. For example, if the icon is found but the title is not, id is tv_item_name
        // when the message is built.
        var id = R.id.iv_item_icon
        val icon = ViewBindings.findChildViewById<View>(view, R.id.iv_item_icon) as AppCompatImageView?
        if (icon != null) {
            id = R.id.tv_item_name
            val title = ViewBindings.findChildViewById<View>(view, R.id.tv_item_name) as MaterialTextView?
            if (title != null) {
                // The root is cast to MaterialCardView, so a layout with a different root type
                // throws ClassCastException here instead of the missing-view error.
                return SportTypeItemBinding(view as MaterialCardView, icon, title)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
