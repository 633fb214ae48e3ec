/*
 * Draws the back-arrow drawable mirrored left to right so it points forward, tinted with the
 * colour resource the caller passes in.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.belvovia.belvovia.R

private class ForwardButtonIcon(private val colorRes: Int) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(R.drawable.back_arrow),
            contentDescription = "Forward",
            modifier = Modifier.graphicsLayer(scaleX = -1f),
            tint = colorResource(colorRes)
        )
    }
}
