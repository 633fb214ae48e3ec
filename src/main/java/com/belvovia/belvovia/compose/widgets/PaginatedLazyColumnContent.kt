/*
 * Fills the enclosing box with a LazyColumn that scrolls with the caller's list state and vertical
 * spacing, then runs the caller's item builder with that same state.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun BoxScope.PaginatedLazyColumnContent(
  listState: LazyListState,
  arrangement: Arrangement.Vertical,
  content: LazyListScope.(LazyListState) -> Unit
) {
  LazyColumn(
    modifier = Modifier.fillMaxSize(),
    state = listState,
    verticalArrangement = arrangement
  ) {
    // The builder gets the same state object the column scrolls with, so it can read the position
    // while adding items.
    content(listState) }
}
