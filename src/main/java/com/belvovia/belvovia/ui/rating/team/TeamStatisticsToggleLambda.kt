/*
 * Each call flips the shared Boolean state, so it works as a reusable toggle callback.
 */
package com.belvovia.belvovia.ui.rating.team

import androidx.compose.runtime.MutableState

internal class TeamStatisticsToggleLambda(private val expanded: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        expanded.value = !expanded.value
    }
}
