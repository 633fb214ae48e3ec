/*
 * Holds a composable invoke operator that takes no arguments and draws nothing.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable

internal class TournamentShortPlaceholder() {
    @Composable
    operator fun invoke() {
        // Always throws a NullPointerException.
        val idc: Int? = null
        idc!!
    }
}
