package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Renders MilestoneSeparator from stored complete and current flags. Because invoke extends
 * RowScope, it can only be called where a RowScope receiver is in scope.
 */
internal class MilestoneSeparatorLambda(
    private val changed: Int,
    private val isComplete: Boolean,
    private val isCurrent: Boolean
) {

    @Composable
    operator fun RowScope.invoke() {
        MilestoneSeparator(isComplete, isCurrent)
    }
}
