/*
 * Shows one product's cover through SoftwareAsyncImage, filling all the space the parent gives it.
 * It is packaged as a composable lambda object, so it can be passed wherever composable content is
 * expected.
 */
package com.belvovia.belvovia.ui.market.products

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.domain.model.MarketProduct

class ProductImageWithButtonImage(
    private val product: MarketProduct
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        SoftwareAsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = product.cover
        )
    }

}
