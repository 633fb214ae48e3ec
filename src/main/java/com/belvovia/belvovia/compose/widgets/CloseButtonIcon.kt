/*
 * Draws the fixed close drawable as a Material 3 icon, tinted with the colour resource given at
 * construction, which is resolved only while composing.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.annotation.ColorRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.belvovia.belvovia.R

private class CloseButtonIcon(
    @ColorRes private val tint: Int
) {

    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "Back",
            tint = colorResource(tint)
        )
    }

}
