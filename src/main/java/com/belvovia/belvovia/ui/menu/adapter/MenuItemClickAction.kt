/*
 * Click handler for a menu row that passes the row's title resource id to the callback; it reads
 * the holder's item at click time, not when the handler is created.
 */
package com.belvovia.belvovia.ui.menu.adapter

import android.view.View
import com.belvovia.belvovia.databinding.MenuItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.ui.menu.model.MenuItemModel

class MenuItemClickAction(
    private val onClick: (Int) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<MenuItemModel, MenuItemBinding>,
) : (View) -> Unit {
    override fun invoke(view: View): Unit =
        with(holder) {
            onClick(item.titleRes)
        }
}
