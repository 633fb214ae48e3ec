/*
 * Calls the next-page callback only when the list state says another page should load; otherwise
 * it does nothing.
 */
package com.belvovia.belvovia.ui.trainings_new.list

import com.belvovia.belvovia.ui.trainings_new.list.model.NewTrainingsListState

internal suspend fun loadNextPageEffect(state: NewTrainingsListState, onLoadNextPage: () -> Unit) {
    if (state.shouldLoadNextPage) {
        onLoadNextPage()
    }
}
