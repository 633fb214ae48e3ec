/*
 * Reducer that returns the list state with its trainings replaced by an empty persistent list,
 * keeping other fields.
 */
package com.belvovia.belvovia.ui.trainings_new.list.model

import kotlinx.collections.immutable.persistentListOf

internal object ClearDataAction : (NewTrainingsListState) -> NewTrainingsListState {
    override fun invoke(state: NewTrainingsListState): NewTrainingsListState {
        return state.copy(trainings = persistentListOf())
    }
}
