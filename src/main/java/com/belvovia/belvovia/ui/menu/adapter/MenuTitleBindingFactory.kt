package com.belvovia.belvovia.ui.menu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.FrameTextViewBinding
import com.google.android.material.textview.MaterialTextView

/**
 * The root view must be a FrameLayout, or the cast below throws.
 */
val MenuTitleBindingFactory: (LayoutInflater, ViewGroup) -> FrameTextViewBinding = { inflater, root ->
    val view = inflater.inflate(2131558605, root, false)
    val textView = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363539)
    if (textView == null) {
        // Reports the missing child by resource name.
        val resourceName = view.resources.getResourceName(2131363539)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    FrameTextViewBinding(view as FrameLayout, textView)
}
