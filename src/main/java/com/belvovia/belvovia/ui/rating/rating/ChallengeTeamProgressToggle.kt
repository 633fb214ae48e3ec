/*
 * A callback that flips the shared expanded flag on each call; composables reading that state then
 * recompose.
 */
package com.belvovia.belvovia.ui.rating.rating

import androidx.compose.runtime.MutableState

internal class ChallengeTeamProgressToggle(
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedState.value = !expandedState.value
    }
}
