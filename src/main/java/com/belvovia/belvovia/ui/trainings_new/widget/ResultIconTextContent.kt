/*
 * Wraps the arguments for ResultIconText in a composable function object, so that each call to it
 * draws ResultIconText again with the same text, icon resource and text size.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit

// Restarts ResultIconText when its scope recomposes.
internal class ResultIconTextContent(
    private val text: String,
    private val iconRes: Int,
    private val value: TextUnit,
    private val changed: Int,
    private val defaults: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ResultIconText(text, iconRes, value)
    }
}
