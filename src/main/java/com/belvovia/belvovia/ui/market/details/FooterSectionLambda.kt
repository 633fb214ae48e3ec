/*
 * Stores a click action and renders FooterSection with it; invoke takes a BoxScope receiver, so it
 * is called from inside a Box.
 */
package com.belvovia.belvovia.ui.market.details

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Re-runs FooterSection with the captured action.
 */
internal class FooterSectionLambda(
    private val `$changed`: Int,
    private val action: () -> Unit,
) {
    @Composable
    operator fun BoxScope.invoke() {
        FooterSection(action)
    }
}
