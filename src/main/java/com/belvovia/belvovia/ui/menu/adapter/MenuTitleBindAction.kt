/*
 * On each bind, sets the header text from the current item's title resource; it ignores payloads,
 * so a partial update redraws the whole title.
 */
package com.belvovia.belvovia.ui.menu.adapter

import app.ui.binding.FrameTextViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.ui.menu.model.MenuTitleModel

class MenuTitleBindAction(
    private val holder: AdapterDelegateViewBindingViewHolder<MenuTitleModel, FrameTextViewBinding>,
) : (List<Any>) -> Unit {
    override fun invoke(payloads: List<Any>): Unit =
        with(holder) {
            binding.textView.text = context.getString(item.titleRes)
        }
}
