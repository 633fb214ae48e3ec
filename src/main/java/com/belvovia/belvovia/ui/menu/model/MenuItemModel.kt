/*
 * Data for one menu row: icon, title resource and position.
 */
package com.belvovia.belvovia.ui.menu.model

data class MenuItemModel(
    val iconRes: Int,
    val titleRes: Int,
    val position: MenuItemPosition
)
