/*
 * Draws a drawable resource as a Material 3 icon, tinted with a colour resource.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

private class CircleIconButtonIcon(
    @DrawableRes private val iconRes: Int,
    @ColorRes private val tint: Int
) {

    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "Back",
            tint = colorResource(tint)
        )
    }

}
