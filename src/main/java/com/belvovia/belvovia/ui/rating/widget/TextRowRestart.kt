/*
 * Holds a text, a subtext and an optional icon value, and draws TextRow with them when invoked in
 * composition.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable

internal class TextRowRestart(private val text: String, private val subtext: String, private val icon: Int?) {
    @Composable
    operator fun invoke() {
        TextRow(text = text, subtext = subtext, icon = icon)
    }
}
