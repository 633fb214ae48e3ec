/*
 * Renders Header from a composable invoke, using the stored state and passing the back and menu
 * callbacks through. Because the state is captured once, showing a changed state needs a new
 * instance.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState

internal class HeaderLambda(
    private val state: NewManualTrainingState,
    private val onBackClick: () -> Unit,
    private val onMenuClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        Header(state = state, onBackClick = onBackClick, onMenuClick = onMenuClick)
    }
}
