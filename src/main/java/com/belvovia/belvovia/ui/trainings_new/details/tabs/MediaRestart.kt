/*
 * Holds the details state and the media click callback, and draws MediaWidget with them when
 * invoked as a composable no-argument lambda.
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsState

class MediaRestart(
    private val state: NewTrainingDetailsState,
    private val onMediaClick: (String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = MediaWidget(state, onMediaClick)
}
