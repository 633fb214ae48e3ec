/*
 * Accepts an item for this delegate only when it is a ChatPreviewItem, whatever its list or
 * position.
 */
package com.belvovia.belvovia.ui.chat.adapter

import com.belvovia.belvovia.ui.chat.model.ChatUiModel as ChatPreviewItem

object ChatPreviewViewTypeCheck : (Any, List<Any?>, Int) -> Boolean {

    override fun invoke(
        item: Any,
        items: List<Any?>,
        position: Int
    ): Boolean {
        return item is ChatPreviewItem
    }
}
