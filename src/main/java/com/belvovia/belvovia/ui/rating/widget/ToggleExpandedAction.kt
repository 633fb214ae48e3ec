/*
 * Flips a shared Boolean state on each call. Composables reading that state see the new value.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.MutableState

internal class ToggleExpandedAction(private val expandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Two calls in a row restore the original value.
        expandedState.value = !expandedState.value
    }
}
