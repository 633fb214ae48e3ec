package com.belvovia.belvovia.ui.trainings_new.list.model

/**
 * The liked track changes in place, so this only produces a new state copy.
 */
internal object LikeStateUpdate : (NewTrainingsListState) -> NewTrainingsListState {
    override fun invoke(state: NewTrainingsListState): NewTrainingsListState {
        // Re-emits the state with the same trainings after a like was toggled
        return state.copy(trainings = state.trainings)
    }
}
