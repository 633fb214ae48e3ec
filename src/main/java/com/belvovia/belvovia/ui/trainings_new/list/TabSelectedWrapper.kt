/*
 * Wraps a tab-selection callback in a function object. Invoking it passes the tab straight to the
 * wrapped callback.
 */
package com.belvovia.belvovia.ui.trainings_new.list

import com.belvovia.belvovia.ui.trainings_new.list.model.NewTrainingsListState

private class TabSelectedWrapper(
    private val onTabSelected: (NewTrainingsListState.Tab) -> Unit
) : (NewTrainingsListState.Tab) -> Unit {
    override fun invoke(tab: NewTrainingsListState.Tab) {
        onTabSelected(tab)
    }
}
