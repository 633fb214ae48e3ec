/*
 * Inflates the menu row layout without attaching it to the parent. It then checks that four
 * required child views exist before creating the binding. Each lookup runs only after the previous
 * one succeeds, and missingId is set just before each lookup, so it always names the first view
 * not found.
 */
package com.belvovia.belvovia.ui.menu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.belvovia.belvovia.databinding.MenuItemBinding
import com.google.android.material.textview.MaterialTextView
import com.belvovia.belvovia.R

val MenuItemBindingFactory: (LayoutInflater, ViewGroup) -> MenuItemBinding = factory@{ inflater, root ->
    val view = inflater.inflate(R.layout.menu_item, root, false)
    // Id of the view that is looked up next, reported if it is missing
    var missingId = R.id.iv_menu_item_background
    if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_menu_item_background) != null) {
        missingId = R.id.iv_item_icon
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_item_icon)
        if (icon != null) {
            missingId = R.id.tv_item_title
            val title = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_item_title)
            if (title != null) {
                missingId = R.id.menu_item_divider
                val divider = ViewBindings.findChildViewById<View>(view, R.id.menu_item_divider)
                if (divider != null) {
                    return@factory MenuItemBinding.bind(view)
                }
            }
        }
    }
    // For example, if the icon is found but the title is not, missingId is tv_item_title and its
    // full resource name goes into the message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}
