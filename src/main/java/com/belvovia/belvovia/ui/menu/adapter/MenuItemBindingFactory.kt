package com.belvovia.belvovia.ui.menu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.belvovia.belvovia.databinding.MenuItemBinding
import com.google.android.material.textview.MaterialTextView

val MenuItemBindingFactory: (LayoutInflater, ViewGroup) -> MenuItemBinding = factory@{ inflater, root ->
    val view = inflater.inflate(2131558604, root, false)
    // Id of the view that is looked up next, reported if it is missing
    var missingId = 2131362080
    // Children are looked up in a fixed order, and the first absent one ends the chain. This first
    // child is only checked for presence, never kept.
    if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362080) != null) {
        missingId = 2131362649
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362649)
        if (icon != null) {
            missingId = 2131362706
            val title = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362706)
            if (title != null) {
                missingId = 2131363282
                val divider = ViewBindings.findChildViewById<View>(view, 2131363282)
                if (divider != null) {
                    // The root must be a ConstraintLayout, or this cast throws.
                    return@factory MenuItemBinding.bind(view)
                }
            }
        }
    }
    // Every missing child ends here, named by its resource name.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}
