package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composable

/**
 * Re-runs HeaderSection with the captured title and action.
 */
internal class HeaderSectionLambda(
    private val title: String,
    private val action: () -> Unit,
    private val `$changed`: Int,
) {
    @Composable
    operator fun invoke() {
        HeaderSection(title, action)
    }
}
