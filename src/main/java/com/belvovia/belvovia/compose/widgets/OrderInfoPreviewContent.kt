package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.OrderResponse
import kotlin.collections.emptyList

/** Restart block of the [OrderInfo] preview. */
internal class OrderInfoPreviewContent {
    @Composable
    operator fun invoke() {
        // The modifier and offset take their defaults; the order is built anew on every run.
        OrderInfo(
            order = OrderResponse(
                1,
                "2025-01-14 17:53:10",
                "2025-01-14 17:53:10",
                "name",
                10.0f,
                emptyList(),
                1000
            )
        )
    }
}
