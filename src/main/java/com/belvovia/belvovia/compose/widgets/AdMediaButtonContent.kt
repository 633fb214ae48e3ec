/*
 * Wraps an AddMediaButton call in a class whose invoke is composable; the stored modifier, text,
 * enabled flag and click handler are passed straight through.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * iconRes must be a drawable resource id and is passed as the icon argument.
 */
private class AdMediaButtonContent(
    private val modifier: Modifier,
    private val text: String,
    @DrawableRes private val iconRes: Int,
    private val enabled: Boolean,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        AddMediaButton(
            modifier = modifier,
            text = text,
            icon = iconRes,
            enabled = enabled,
            onClick = onClick
        )
    }

}
