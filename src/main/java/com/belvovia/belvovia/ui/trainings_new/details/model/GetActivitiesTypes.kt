/*
 * Loads activity types, then sends the result to the success handler or the error logger.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

internal suspend fun NewTrainingDetailsVM.getActivitiesTypes() {
    loadActivityTypes()
        .doOnSuccess { onActivityTypesLoaded(it) }
        .doOnError { onActivityTypesError(it) }
}
