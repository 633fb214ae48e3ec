/*
 * Reducer that sets isLikeReady to true and copies every other state field unchanged.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

object LikedStateUpdate : (NewTrainingDetailsState) -> NewTrainingDetailsState {
    override fun invoke(oldState: NewTrainingDetailsState): NewTrainingDetailsState =
        oldState.copy(isLikeReady = true)
}
