/*
 * Suspends, passing the first visible item index to the function at the start and after each
 * change to it.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

private suspend fun PaginatedLazyColumnScrollEffect(
  listState: LazyListState,
  function: (Int) -> Unit
) {
  snapshotFlow { listState.firstVisibleItemIndex }
    .collect { function(it) }
}
