/*
 * Reducer that appends newly loaded day entries to the current trainings and, as a side effect,
 * starts local track cleanup for them in viewModelScope.
 */
package com.belvovia.belvovia.ui.trainings_new.list.model

import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.domain.model.DateWithTrainingData
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch

internal class UpdateStateWithNewDataAction(
    private val viewModel: NewTrainingsListViewModel,
    private val trainingTracks: List<DateWithTrainingData>,
) : (NewTrainingsListState) -> NewTrainingsListState {
    override fun invoke(state: NewTrainingsListState): NewTrainingsListState {
        val trainings = state.trainings.toMutableList()
        // Clean up local tracks for the new data in the background
        viewModel.viewModelScope.launch {
            viewModel.addTracks(trainingTracks)
        }
        // Existing entries come first and new ones follow, so 3 old days plus 2 new give 5, and
        // nothing is deduplicated.
        return state.copy(trainings = (trainings + trainingTracks).toImmutableList())
    }
}
