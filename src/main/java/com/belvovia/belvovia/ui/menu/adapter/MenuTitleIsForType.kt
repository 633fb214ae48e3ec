/*
 * Accepts an adapter item for the header delegate only when it is a MenuTitleModel.
 */
package com.belvovia.belvovia.ui.menu.adapter

import com.belvovia.belvovia.ui.menu.model.MenuTitleModel

val MenuTitleIsForType: (Any, List<Any>, Int) -> Boolean = { item: Any, _: List<Any>, _: Int -> item is MenuTitleModel }
