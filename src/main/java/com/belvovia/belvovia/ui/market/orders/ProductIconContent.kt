/*
 * Loads the marketplace icon of a product's price through SoftwareAsyncImage, sized to the image's
 * own content; a null product or price yields a null model.
 */
package com.belvovia.belvovia.ui.market.orders

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.data.network.model.response.ProductInfo

internal class ProductIconContent(
    private val productInfo: ProductInfo?,
) {

    @Composable
    operator fun invoke() {
        SoftwareAsyncImage(
            modifier = Modifier.wrapContentSize(),
            model = productInfo?.productPrice?.marketPlaceIcon,
        )
    }
}
