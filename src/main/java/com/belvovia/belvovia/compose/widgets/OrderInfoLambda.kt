package com.belvovia.belvovia.compose.widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belvovia.belvovia.data.network.model.response.ProductInfo

/** Shows the product cover image inside the order info card. */
internal class OrderInfoLambda(private val info: ProductInfo?) {
    @Composable
    operator fun invoke() {
        // The other parameters take their defaults.
        SoftwareAsyncImage(
            Modifier.fillMaxSize(),
            info?.product?.cover
        )
    }
}
