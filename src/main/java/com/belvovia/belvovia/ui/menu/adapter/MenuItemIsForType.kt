/*
 * Accepts an adapter item for the row delegate only when it is a MenuItemModel.
 */
package com.belvovia.belvovia.ui.menu.adapter

import com.belvovia.belvovia.ui.menu.model.MenuItemModel

val MenuItemIsForType: (Any, List<Any>, Int) -> Boolean = { item: Any, _: List<Any>, _: Int -> item is MenuItemModel }
