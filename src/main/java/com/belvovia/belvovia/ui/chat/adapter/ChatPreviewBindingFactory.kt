/*
 * Inflates the chat preview row layout without attaching it to the parent. It then checks that the
 * four views the binding needs are present before it builds ItemChatPreviewBinding. The checks run
 * in a fixed order, and the first missing view stops the search and is reported by its resource
 * name in a NullPointerException.
 */
package com.belvovia.belvovia.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvovia.belvovia.databinding.ItemChatPreviewBinding
import com.google.android.material.textview.MaterialTextView
import de.hdodenhof.circleimageview.CircleImageView
import androidx.viewbinding.ViewBindings
import com.belvovia.belvovia.R

object ChatPreviewBindingFactory : (LayoutInflater, ViewGroup) -> ItemChatPreviewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ItemChatPreviewBinding {
        val view = inflater.inflate(R.layout.item_chat_preview, parent, false)
        // Id of the child view currently looked up, reported if it is missing
        var missingId = R.id.iv_chat_avatar
        val avatar = ViewBindings.findChildViewById<CircleImageView>(view, R.id.iv_chat_avatar)
        if (avatar != null) {
            // Each successful lookup moves missingId on to the next view, so on failure it names
            // the first view that is absent. For example, if the avatar exists but the title does
            // not, it holds tv_item_name.
            missingId = R.id.tv_item_name
            val title = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_item_name)
            if (title != null) {
                missingId = R.id.tv_chat_subtitle
                val subtitle = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_chat_subtitle)
                if (subtitle != null) {
                    missingId = R.id.tv_chat_message
                    val message = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_chat_message)
                    if (message != null) {
                        return ItemChatPreviewBinding.bind(view)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
