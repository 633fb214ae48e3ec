/*
 * Claims an item for this row only when it is a ChatMessageItem; the list and position are
 * ignored.
 */
package com.belvovia.belvovia.ui.chat.adapter

import com.belvovia.belvovia.ui.chat.model.ChatMessageItem

object ChatMessageIsForViewType : Function3<Any?, List<Any>, Int, Boolean> by { item: Any?, _: List<Any>, _: Int -> item is ChatMessageItem }
