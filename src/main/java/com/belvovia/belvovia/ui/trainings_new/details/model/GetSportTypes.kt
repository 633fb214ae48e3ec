/*
 * Loads sport types and stores them in the state; only a success changes anything.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

internal suspend fun NewTrainingDetailsVM.getSportTypes() {
    loadSportTypes()
        .doOnSuccess { onSportTypesLoaded(it) }
}
