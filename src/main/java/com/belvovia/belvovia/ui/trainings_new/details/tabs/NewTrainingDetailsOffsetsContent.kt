/*
 * A stateless composable lambda object that draws NewTrainingDetailsOffsets with no arguments.
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs

import androidx.compose.runtime.Composable

object NewTrainingDetailsOffsetsContent: @Composable () -> Unit {
    @Composable
    override fun invoke() = NewTrainingDetailsOffsets()
}
