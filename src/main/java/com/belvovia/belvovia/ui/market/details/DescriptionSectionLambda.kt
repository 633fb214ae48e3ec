/*
 * Holds one string and, when invoked inside a composition, passes it unchanged to
 * DescriptionSection to emit that section.
 */
package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composable

/**
 * Re-runs DescriptionSection with the captured text.
 */
internal class DescriptionSectionLambda(
    private val text: String,
    private val `$changed`: Int,
) {
    @Composable
    operator fun invoke() {
        DescriptionSection(text)
    }
}
