package com.belvovia.belvovia.ui.market.orders

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Wraps InfoSection as a two-argument function that forwards the captured modifier, title and
 * content.
 */
internal class InfoSectionLambda(
    private val modifier: Modifier?,
    @StringRes private val titleResId: Int,
    private val content: @Composable () -> Unit,
) {

    @Composable
    operator fun invoke() {
        InfoSection(
            modifier ?: Modifier,
            titleResId,
            content
        )
    }
}
