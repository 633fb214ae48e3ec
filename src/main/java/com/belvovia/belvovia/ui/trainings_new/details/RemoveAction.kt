/*
 * Menu click handler that first clears menuExpanded to close the menu, then runs the remove
 * callback.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import androidx.compose.runtime.MutableState

internal class RemoveAction(
    private val onAction: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        menuExpanded.value = false
        onAction.invoke()
    }
}
