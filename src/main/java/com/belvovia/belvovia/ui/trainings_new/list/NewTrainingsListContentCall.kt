/*
 * Bundles the list state and every content callback so the trainings list content can be drawn
 * later by invoking this object during composition. Invoke passes each value unchanged to
 * NewTrainingsListContent. The state is captured at construction, so newer state needs a new
 * instance.
 */
package com.belvovia.belvovia.ui.trainings_new.list

import androidx.compose.runtime.Composable

import com.belvovia.belvovia.ui.trainings_new.list.model.NewTrainingsListState

internal class NewTrainingsListContentCall(
    private val state: NewTrainingsListState,
    private val onRefresh: () -> Unit,
    private val onAddClick: () -> Unit,
    private val onItemClick: (Any) -> Unit,
    private val onDeleteClick: (Any) -> Unit,
    private val onEditClick: (Any) -> Unit,
    private val onCopyClick: (Any) -> Unit,
    private val onMoreClick: (Any) -> Unit,
    private val onLoadMore: (Any) -> Unit,
    private val onRetry: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        NewTrainingsListContent(
            state = state,
            onRefresh = onRefresh,
            onAddClick = onAddClick,
            onItemClick = onItemClick,
            onDeleteClick = onDeleteClick,
            onEditClick = onEditClick,
            onCopyClick = onCopyClick,
            onMoreClick = onMoreClick,
            onLoadMore = onLoadMore,
            onRetry = onRetry
        )
    }
}
