package com.belvovia.belvovia.ui.market.orders

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.belvovia.belvovia.data.network.model.response.OrderResponse
import com.belvovia.belvovia.ui.market.orders.model.MarketOrdersState

/**
 * Same screen as the light preview but in night mode. The ids differ from the light preview's, and
 * the callbacks do nothing.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
internal fun MarketOrdersScreenDarkPreview() {

    val product2 = OrderResponse(
        id = 10,
        orderTime = "2025-01-14 17:53:10",
        orderDate = "2025-01-14",
        productName = "Умные часы Garmin Fenix 5X Plus Sapphire",
        price = 194000f,
        products = listOf(),
        totalCount = 1
    )

    // The two orders share name and timestamps and differ only in id and price, 194000 and 274000.
    val products: List<OrderResponse> = listOf(
        product2,
        OrderResponse(
            id = 21,
            orderTime = "2025-01-14 17:53:10",
            orderDate = "2025-01-14",
            productName = "Умные часы Garmin Fenix 5X Plus Sapphire",
            price = 274000f,
            products = listOf(),
            totalCount = 1
        )
    )

    MarketOrdersScreen(
        state = MarketOrdersState(
            orderList = products
        ),
        onErrorDismiss = {},
        onOrderClick = { }
    )
}

@Preview
@Composable
internal fun MarketOrdersScreenPreview() {

    val product2 = OrderResponse(
        id = 1,
        orderTime = "2025-01-14 17:53:10",
        orderDate = "2025-01-14",
        productName = "Умные часы Garmin Fenix 5X Plus Sapphire",
        price = 194000f,
        products = listOf(),
        totalCount = 1
    )

    val products: List<OrderResponse> = listOf(
        product2,
        OrderResponse(
            id = 2,
            orderTime = "2025-01-14 17:53:10",
            orderDate = "2025-01-14",
            productName = "Умные часы Garmin Fenix 5X Plus Sapphire",
            price = 274000f,
            products = listOf(),
            totalCount = 1
        )
    )

    MarketOrdersScreen(
        state = MarketOrdersState(
            orderList = products
        ),
        onErrorDismiss = {},
        onOrderClick = { }
    )
}
