/*
 * Reducer that sets the list state's selected tab to the one given at construction.
 */
package com.belvovia.belvovia.ui.trainings_new.list.model

internal class TabClickAction(
    private val tab: NewTrainingsListState.Tab
) : (NewTrainingsListState) -> NewTrainingsListState {
    override fun invoke(state: NewTrainingsListState): NewTrainingsListState {
        return state.copy(selectedTab = tab)
    }
}
