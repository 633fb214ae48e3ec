/*
 * Runs for a view holder and registers a bind action that carries the click callback; the library
 * runs that action each time the holder is bound.
 */
package com.belvovia.belvovia.ui.menu.adapter

import com.belvovia.belvovia.databinding.MenuItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.ui.menu.model.MenuItemModel

class MenuItemBinder(private val onClick: (Int) -> Unit) :
    (AdapterDelegateViewBindingViewHolder<MenuItemModel, MenuItemBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<MenuItemModel, MenuItemBinding>): Unit =
        with(holder) {
            bind(MenuItemBindAction(onClick, holder))
        }
}
