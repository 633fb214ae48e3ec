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

internal object StatisticsViewBindingFactory : Lambda<StatisticsItemBinding>(2), Function2<LayoutInflater, ViewGroup, StatisticsItemBinding> {
    // Inflates the item layout and binds its child views, failing on a missing one.
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): StatisticsItemBinding {
        // attachToRoot is false, so inflate returns the card itself rather than the parent.
        val view = inflater.inflate(2131558598, parent, false)
        // Children are checked in the order icon, label, value. The error reports the ID held
        // here, which is the first child not found.
        var id = 2131362649
        val icon = ViewBindings.findChildViewById<View>(view, 2131362649) as AppCompatImageView?
        if (icon != null) {
            id = 2131363539
            val label = ViewBindings.findChildViewById<View>(view, 2131363539) as MaterialTextView?
            if (label != null) {
                id = 2131363643
                val value = ViewBindings.findChildViewById<View>(view, 2131363643) as MaterialTextView?
                if (value != null) {
                    // The layout root must be a MaterialCardView, otherwise this cast throws.
                    return StatisticsItemBinding(view as MaterialCardView, icon, label, value)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
