/*
 * Inflates the header layout without attaching it, finds its label view, and builds the binding
 * from the root and the label. It throws with the label's resource name if the label is absent,
 * and the root must be a FrameLayout or the cast fails.
 */
package com.belvovia.belvovia.ui.menu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.FrameTextViewBinding
import com.google.android.material.textview.MaterialTextView
import com.belvovia.belvovia.R

val MenuTitleBindingFactory: (LayoutInflater, ViewGroup) -> FrameTextViewBinding = { inflater, root ->
    val view = inflater.inflate(R.layout.frame_text_view, root, false)
    val textView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_item_label)
    if (textView == null) {
        val resourceName = view.resources.getResourceName(R.id.tv_item_label)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    FrameTextViewBinding(view as FrameLayout, textView)
}
