/*
 * Holds a back button's modifier, two resource ids and click handler. When invoked inside a
 * composition, it passes all of them to BackButton, and the ids are not read or resolved in this
 * class.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class BackButtonContent(
    private val modifier: Modifier,
    @DrawableRes private val iconRes: Int,
    @ColorRes private val tintRes: Int,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        BackButton(
            modifier = modifier,
            background = iconRes,
            tint = tintRes,
            onClick = onClick
        )
    }

}
