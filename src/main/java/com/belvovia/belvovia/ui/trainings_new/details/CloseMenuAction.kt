/*
 * Collapses the dropdown menu by writing false into the shared menuExpanded state each time it is
 * invoked.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import androidx.compose.runtime.MutableState

internal class CloseMenuAction(
    private val menuExpanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        menuExpanded.value = false
    }
}
