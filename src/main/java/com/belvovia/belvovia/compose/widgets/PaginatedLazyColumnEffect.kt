/*
 * Suspends and calls the action whenever the observed flag becomes true, including at the start;
 * it fires again only after a false.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

private suspend fun PaginatedLazyColumnEffect(
  state: State<Boolean>,
  action: () -> Unit
) = snapshotFlow { state.value }
  .distinctUntilChanged()
  .filter { it }
  .collect { action() }
