/*
 * Click handler for the support item that opens a fixed Telegram link through the holder's
 * context. The clicked view itself is not used.
 */
package com.belvovia.belvovia.ui.training.adapter

import android.net.Uri
import android.view.View
import com.belvovia.core.extensions.openUri
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class SupportTextClickListener(private val holder: AdapterDelegateViewBindingViewHolder<*, *>) : (View) -> Unit {
    override fun invoke(view: View) {
        openUri(holder.context, Uri.parse("https://t.me/example_helpdesk"))
    }
}
