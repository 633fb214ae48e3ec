/*
 * Claims an item for this row only when it is a ChatMyMessageItem; the list and position are
 * ignored.
 */
package com.belvovia.belvovia.ui.chat.adapter

import com.belvovia.belvovia.ui.chat.model.ChatMyMessageItem

object ChatMyMessageIsForViewType : Function3<Any?, List<Any>, Int, Boolean> by { item: Any?, _: List<Any>, _: Int -> item is ChatMyMessageItem }
