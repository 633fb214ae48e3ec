package com.belvovia.belvovia.compose.widgets

import androidx.compose.foundation.lazy.LazyListState

class PaginatedLazyColumnShouldLoadMore(
  private val state: LazyListState
) : () -> Boolean {
  // True once the last visible item is within two items of the end of the list.
  override fun invoke() = state.layoutInfo.run {
    // With 20 items this is true from index 18. With nothing visible it uses index 0, so an empty
    // list returns true.
    totalItemsCount - 2 <= (visibleItemsInfo.lastOrNull()?.index ?: 0)
  }
}
