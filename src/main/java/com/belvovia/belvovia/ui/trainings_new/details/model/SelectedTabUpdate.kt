/*
 * Reducer that replaces selectedTab with the tab passed to the constructor, keeping other fields.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

class SelectedTabUpdate(private val tab: NewTrainingDetailsState.Tab) :
    (NewTrainingDetailsState) -> NewTrainingDetailsState {

    override fun invoke(oldState: NewTrainingDetailsState): NewTrainingDetailsState {
        return oldState.copy(selectedTab = tab)
    }

}
