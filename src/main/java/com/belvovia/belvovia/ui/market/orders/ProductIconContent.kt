package com.belvovia.belvovia.ui.market.orders

import androidx.compose.foundation.layout.F0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.data.network.model.response.ProductInfo

internal class ProductIconContent(
    private val productInfo: ProductInfo?,
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(p1: Composer, flags: Int) {
        // The path is null whenever productInfo or its productPrice is null.
        SoftwareAsyncImage(
            modifier = F0_2.u(
                Modifier, null, 3
            ),
            path = productInfo?.productPrice?.marketPlaceIcon,
        )
    }
}
