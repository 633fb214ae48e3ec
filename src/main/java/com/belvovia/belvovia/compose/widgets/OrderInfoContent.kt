package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.belvovia.belvovia.data.network.model.response.OrderResponse

/** Restart block that calls [OrderInfo] again with the captured arguments. */
internal class OrderInfoContent(
    private val modifier: Modifier, private val order: OrderResponse,
    private val offset: Dp
) {
    @Composable
    operator fun invoke() {
        // Reruns OrderInfo with the captured order and offset.
        OrderInfo(modifier, order, offset)
    }
}
