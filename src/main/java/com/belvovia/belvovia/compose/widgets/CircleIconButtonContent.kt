package com.belvovia.belvovia.compose.widgets

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * size is forwarded as CircleIconButton's background colour resource. The other arguments are
 * passed through unchanged too.
 */
private class CircleIconButtonContent(
    private val modifier: Modifier,
    @DrawableRes private val iconRes: Int,
    @ColorRes private val tint: Int,
    private val size: Int,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        CircleIconButton(
            modifier = modifier,
            icon = iconRes,
            tint = tint,
            background = size,
            onClick = onClick
        )
    }

}
