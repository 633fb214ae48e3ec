/*
 * Holds the step-three arguments and calls StepThreeContent with them whenever it is invoked. The
 * state, the value-change callback, the add callback and both item callbacks are fixed at
 * construction. Each call therefore receives the same values until a new instance is built.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState
import v2.ActivityFieldItem
import com.belvovia.belvovia.domain.model.UploadedFile

/**
 * Recomposes StepThreeContent with the same arguments.
 */
internal class StepThreeContentLambda(
    private val state: NewManualTrainingState,
    private val onValueChange: (ActivityFieldItem, String) -> Unit,
    private val onAddClick: () -> Unit,
    private val onItemClick: (UploadedFile) -> Unit,
    private val onItemLongClick: (UploadedFile) -> Unit,
) : @Composable () -> Unit {
    /**
     * Passes every stored field through unchanged, matching each parameter by name.
     */
    @Composable
    override fun invoke() = StepThreeContent(
        state = state,
        onValueChange = onValueChange,
        onAddClick = onAddClick,
        onItemClick = onItemClick,
        onItemLongClick = onItemLongClick
    )

}
