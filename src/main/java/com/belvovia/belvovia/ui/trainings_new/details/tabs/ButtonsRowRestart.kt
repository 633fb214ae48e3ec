/*
 * Holds a track and three Track callbacks as fields and draws ButtonsRow with them when invoked as
 * a composable no-argument lambda.
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.trainings_new.widget.ButtonsRow

class ButtonsRowRestart(
    private val track: Track,
    private val onPrimaryAction: (Track) -> Unit,
    private val onSecondaryAction: (Track) -> Unit,
    private val onTertiaryAction: (Track) -> Unit
): @Composable () -> Unit {

    /**
     * The callbacks are passed to ButtonsRow by position, in primary, secondary, tertiary order,
     * so reordering them would change which button fires which action.
     */
    @Composable
    override fun invoke() = ButtonsRow(track, onPrimaryAction, onSecondaryAction, onTertiaryAction)

}
