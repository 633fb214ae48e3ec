/*
 * Registers the title bind action for a holder; unlike the row binder it needs no click callback,
 * so it is a plain function value.
 */
package com.belvovia.belvovia.ui.menu.adapter

import app.ui.binding.FrameTextViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.ui.menu.model.MenuTitleModel

val MenuTitleBinder: (AdapterDelegateViewBindingViewHolder<MenuTitleModel, FrameTextViewBinding>) -> Unit =
    { holder: AdapterDelegateViewBindingViewHolder<MenuTitleModel, FrameTextViewBinding> ->
        with(holder) {
            bind(MenuTitleBindAction(holder))
        }
    }
