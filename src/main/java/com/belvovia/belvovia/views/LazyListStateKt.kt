package com.belvovia.belvovia.views

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow

@Composable
fun LazyListState.OnBottomReached(buffer: Int, onLoadMore: () -> Unit) {
  // A negative buffer fails at once with IllegalArgumentException.
  require(buffer >= 0) { "buffer cannot be negative, but was $buffer" }

  val shouldLoadMore = remember {
    derivedStateOf {
      // true once the last visible item lies within [buffer] items of the end
      val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull() ?: return@derivedStateOf true
      // Example: 20 items and buffer 3 give true once index 16 or later is visible.
      lastVisibleItem.index >= layoutInfo.totalItemsCount - 1 - buffer
    }
  }

  // snapshotFlow emits only when the value changes, so onLoadMore runs once each time it turns
  // true.
  LaunchedEffect(shouldLoadMore){
    snapshotFlow { shouldLoadMore.value }
    .collect {
        // if should load more, then invoke loadMore
        if (it) onLoadMore()
    }
  }
}
