/*
 * Expands the dropdown menu by writing true into the shared menuExpanded state that
 * CloseMenuAction resets.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import androidx.compose.runtime.MutableState

internal class OpenMenuAction(
    private val menuExpanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        menuExpanded.value = true
    }
}
