/*
 * Calls onLoadMore whenever state turns true; snapshotFlow skips repeated values, so staying true
 * triggers once.
 */
package com.belvovia.belvovia.views

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

internal suspend fun CollectOnBottomReached(
    state: State<Boolean>,
    onLoadMore: () -> Unit
) = snapshotFlow { state.value }
    .collect { if (it) onLoadMore() }
