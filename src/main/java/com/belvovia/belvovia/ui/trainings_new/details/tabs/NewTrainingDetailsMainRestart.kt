/*
 * Captures the details state and four Track callbacks as fields and, when invoked inside
 * composition, passes them in the same order to NewTrainingDetailsMain.
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsState

class NewTrainingDetailsMainRestart(
    private val state: NewTrainingDetailsState,
    private val onFirstAction: (Track) -> Unit,
    private val onSecondAction: (Track) -> Unit,
    private val onThirdAction: (Track) -> Unit,
    private val onFourthAction: (Track) -> Unit
) : @Composable () -> Unit {
    /**
     * The callbacks are positional, so swapping them here would change which control triggers
     * which action.
     */
    @Composable
    override fun invoke() =
        NewTrainingDetailsMain(
            state, onFirstAction, onSecondAction, onThirdAction, onFourthAction
        )

}
