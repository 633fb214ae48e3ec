/*
 * Builds the items of a training's overflow menu and picks them by ownership: an owner sees edit,
 * possibly remove, and export, while anyone else sees only report. Each item's click handler is an
 * action object holding the same menuExpanded state. When tapped, it sets that state to false and
 * only then runs the caller's callback, so the menu is already closing when the callback runs.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.belvovia.belvovia.domain.model.Track
import com.belvovia.core.extensions.booleanOrFalse

internal class DropdownMenuContent(
    private val isOwner: Boolean,
    private val onEdit: () -> Unit,
    private val track: Track?,
    private val canDelete: Boolean,
    private val onRemove: () -> Unit,
    private val onExport: () -> Unit,
    private val onReport: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        if (isOwner) {
            DropdownMenuItem(
                text = `ComposableSingletons$NewTrainingDetailsContentKt`.editText,
                onClick = EditAction(
                    onAction = onEdit,
                    menuExpanded = menuExpanded,
                ),
            )
            // Remove is shown only if canDelete is true and the track is known not to be manual.
            // For a null track or a null isManual, the safe-call chain yields null, and
            // booleanOrFalse then decides visibility.
            if (track?.isManual?.not().booleanOrFalse && canDelete) {
                DropdownMenuItem(
                    text = `ComposableSingletons$NewTrainingDetailsContentKt`.removeText,
                    onClick = RemoveAction(
                        onAction = onRemove,
                        menuExpanded = menuExpanded,
                    ),
                )
            }
            DropdownMenuItem(
                text = `ComposableSingletons$NewTrainingDetailsContentKt`.exportText,
                onClick = ExportAction(
                    onAction = onExport,
                    menuExpanded = menuExpanded,
                ),
            )
        } else {
            // Non-owners get a single report entry and no editing or export options.
            DropdownMenuItem(
                text = `ComposableSingletons$NewTrainingDetailsContentKt`.reportText,
                onClick = ReportAction(
                    onAction = onReport,
                    menuExpanded = menuExpanded,
                ),
            )
        }
    }
}
