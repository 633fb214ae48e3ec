/*
 * Claims an item for the date row only when it is a ChatDateItem; the list and position are
 * ignored.
 */
package com.belvovia.belvovia.ui.chat.adapter

import com.belvovia.belvovia.ui.chat.model.ChatDateItem

object ChatDateIsForViewType : Function3<Any?, List<Any>, Int, Boolean> by { item: Any?, _: List<Any>, _: Int -> item is ChatDateItem }
