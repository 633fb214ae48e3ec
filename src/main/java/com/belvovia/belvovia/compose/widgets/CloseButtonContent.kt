/*
 * Holds a close button's modifier, two resource ids and click handler. When invoked inside a
 * composition, it passes all of them to CloseButton, and the ids are not resolved in this class.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class CloseButtonContent(
    private val modifier: Modifier,
    @DrawableRes private val iconRes: Int,
    @ColorRes private val tint: Int,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        CloseButton(
            modifier = modifier,
            background = iconRes,
            tint = tint,
            onClick = onClick
        )
    }

}
