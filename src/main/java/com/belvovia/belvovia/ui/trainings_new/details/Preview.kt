/*
 * Renders NewTrainingDetailsContent with only a default-constructed NewTrainingDetailsState, so
 * any other parameters take their defaults.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import androidx.compose.runtime.Composable

import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsState

@Composable
fun Preview() {
    NewTrainingDetailsContent(
        state = NewTrainingDetailsState(),
    )
}
