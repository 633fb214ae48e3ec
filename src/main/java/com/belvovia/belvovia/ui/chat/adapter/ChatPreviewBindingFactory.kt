package com.belvovia.belvovia.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvovia.belvovia.databinding.ItemChatPreviewBinding
import com.google.android.material.textview.MaterialTextView
import de.hdodenhof.circleimageview.CircleImageView
import androidx.viewbinding.ViewBindings

object ChatPreviewBindingFactory : (LayoutInflater, ViewGroup) -> ItemChatPreviewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ItemChatPreviewBinding {
        // The view is not attached here, so the parent is only used for layout params.
        val view = inflater.inflate(2131558585, parent, false)
        // Id of the child view currently looked up, reported if it is missing
        var missingId = 2131362193
        // Each lookup runs only after the previous one succeeds, so missingId names the first
        // absent view.
        val avatar = ViewBindings.findChildViewById<CircleImageView>(view, 2131362193)
        if (avatar != null) {
            missingId = 2131362875
            val title = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362875)
            if (title != null) {
                missingId = 2131363082
                val subtitle = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363082)
                if (subtitle != null) {
                    missingId = 2131363529
                    val message = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363529)
                    if (message != null) {
                        // The root must be a ConstraintLayout, otherwise this cast throws
                        // ClassCastException.
                        return ItemChatPreviewBinding.bind(view)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
