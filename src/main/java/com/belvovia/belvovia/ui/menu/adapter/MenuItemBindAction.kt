/*
 * Binds one menu row: it attaches the click handler, picks a first, last or middle background from
 * the row's position, hides the divider on the bottom row, and fills in the icon and title.
 */
package com.belvovia.belvovia.ui.menu.adapter

import android.view.View
import com.belvovia.belvovia.databinding.MenuItemBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.menu.model.MenuItemPosition
import com.belvovia.core.extensions.getDrawableCompat
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.ui.menu.model.MenuItemModel
import com.belvovia.belvovia.R

class MenuItemBindAction(
    private val onClick: (Int) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<MenuItemModel, MenuItemBinding>,
) : (List<Any>) -> Unit {
    override fun invoke(payloads: List<Any>): Unit =
        with(holder) {
            with(binding) {
                // The click action reads the holder's item only when tapped, so a holder that is
                // rebound to another item reports that item's title.
                root.setSafeOnClickListener(MenuItemClickAction(onClick, holder))

                // Background is picked by the position's ordinal
                val background = when (item.position.ordinal) {
                    0 -> {
                        context.getDrawableCompat(R.drawable.bg_menu_item_first)
                    }
                    2 -> {
                        context.getDrawableCompat(R.drawable.bg_menu_item_last)
                    }
                    else -> {
                        // Any other ordinal, for example 1, gets a color resource loaded through
                        // the drawable helper.
                        context.getDrawableCompat(R.color.menu_row_middle_background)
                    }
                }

                root.background = background
                // This checks the BOTTOM constant rather than an ordinal, so reordering
                // MenuItemPosition changes the background choice above but not this line.
                menuItemDivider.visibility = if (item.position != MenuItemPosition.BOTTOM) View.VISIBLE else View.GONE

                ivItemIcon.setImageDrawable(context.getDrawableCompat(item.iconRes))
                tvItemTitle.text = context.getString(item.titleRes)
            }
        }
}
