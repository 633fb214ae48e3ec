package com.belvovia.belvovia.ui.market.orders

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Wraps InfoSection as a two-argument function that forwards the captured modifier, title and
 * content; it ignores the Composer and flags.
 */
internal class InfoSectionLambda(
    private val modifier: Modifier?,
    @StringRes private val titleResId: Int,
    private val content: @Composable () -> Unit,
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(p1: Composer, flags: Int) {
        InfoSection(
            modifier,
            titleResId,
            content
        )
    }
}
