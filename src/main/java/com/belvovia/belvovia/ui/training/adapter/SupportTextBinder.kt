/*
 * Bind callback for the support text item: each call sets a click listener on the holder's text
 * view.
 */
package com.belvovia.belvovia.ui.training.adapter

import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import app.ui.binding.TextBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class SupportTextBinder(private val holder: AdapterDelegateViewBindingViewHolder<*, *>) : (List<*>) -> Unit {
    /**
     * Payloads are ignored, and the cast throws if the holder's binding is not a TextBinding.
     */
    override fun invoke(payloads: List<*>) {
        (holder.binding as TextBinding).textView
            .setSafeOnClickListener(SupportTextClickListener(holder))
    }
}
