/*
 * Given a view holder, registers a SupportTextBinder as its bind callback, so each bind wires up
 * the support click listener.
 */
package com.belvovia.belvovia.ui.training.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal object SupportTextBinderFactory : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        holder.bind(SupportTextBinder(holder))
    }
}
