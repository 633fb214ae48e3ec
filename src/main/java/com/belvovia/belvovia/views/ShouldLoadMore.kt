/*
 * Reports true when the last visible item lies within threshold items of the list end, or when no
 * item is visible.
 */
package com.belvovia.belvovia.views

import androidx.compose.foundation.lazy.LazyListState

internal class ShouldLoadMore(
    private val listState: LazyListState,
    private val threshold: Int
) : () -> Boolean{
    override fun invoke(): Boolean {
        val lastItem = listState.layoutInfo.visibleItemsInfo
            .lastOrNull() ?: return true

        // With 20 items and a threshold of 3, this turns true once index 16 is visible.
        return lastItem.index >= listState.layoutInfo.totalItemsCount - 1 - threshold
    }

}
