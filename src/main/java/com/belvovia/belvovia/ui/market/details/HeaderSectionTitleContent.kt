/*
 * Renders SoftwareAsyncImage filling its parent, with the captured title as the second argument;
 * ContentScale.Crop scales the image to cover that area and cuts off any overflow.
 */
package com.belvovia.belvovia.ui.market.details

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage

internal class HeaderSectionTitleContent(
    private val title: String,
) {
    @Composable
    operator fun invoke() {
        SoftwareAsyncImage(Modifier.fillMaxSize(), title, contentScale = ContentScale.Crop)
    }
}
