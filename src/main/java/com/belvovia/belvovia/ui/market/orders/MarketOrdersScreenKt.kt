/*
 * Builds the Compose UI for a market's order list and for a single order's details.
 * MarketOrdersScreen puts a header with a back button above a lazy list in which each
 * OrderResponse becomes an OrderCard, and tapping a card's forward button hands that order to
 * onForwardClick. MarketOrderDetails takes the first product and first coupon of the order in
 * MarketOrderDetailsState and lays them out as labeled InfoSection rows, followed by OrderInfo, a
 * position count and a price. Both screens share MarketHeaderSection and keep no state of their
 * own: everything comes from the passed state and callbacks. The two previews feed the list screen
 * the same two sample orders, once in night mode.
 */
package com.belvovia.belvovia.ui.market.orders

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.belvovia.belvovia.data.network.model.response.OrderResponse
import com.belvovia.belvovia.ui.market.orders.model.MarketOrdersState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.BackButton
import com.belvovia.belvovia.compose.widgets.Divider
import com.belvovia.belvovia.compose.widgets.ForwardButton
import com.belvovia.belvovia.compose.widgets.OrderInfo
import com.belvovia.belvovia.compose.widgets.Price
import com.belvovia.belvovia.ui.market.orders.model.MarketOrderDetailsState
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.formatWithSpaces
import com.belvovia.core.extensions.intOrZero

/**
 * Night-mode preview. The sample orders have empty product lists, so each card shows only its
 * header and divider and no OrderInfo block.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
internal fun MarketOrdersScreenDarkPreview() {

    val firstOrder = OrderResponse(
        id = 10,
        date = "2025-01-14 17:53:10",
        dateStr = "2025-01-14",
        name = "Умные часы Garmin Fenix 5X Plus Sapphire",
        price = 194000f,
        products = listOf(),
        status = 1
    )

    val products: List<OrderResponse> = listOf(
        firstOrder,
        OrderResponse(
            id = 21,
            date = "2025-01-14 17:53:10",
            dateStr = "2025-01-14",
            name = "Умные часы Garmin Fenix 5X Plus Sapphire",
            price = 274000f,
            products = listOf(),
            status = 1
        )
    )

    MarketOrdersScreen(
        state = MarketOrdersState(
            orderList = products
        ),
        onBackClick = {},
        onForwardClick = { }
    )
}

/**
 * Uses the same two sample orders in the default configuration, and differs from the dark preview
 * only in the order ids.
 */
@Preview
@Composable
internal fun MarketOrdersScreenPreview() {

    val firstOrder = OrderResponse(
        id = 1,
        date = "2025-01-14 17:53:10",
        dateStr = "2025-01-14",
        name = "Умные часы Garmin Fenix 5X Plus Sapphire",
        price = 194000f,
        products = listOf(),
        status = 1
    )

    val products: List<OrderResponse> = listOf(
        firstOrder,
        OrderResponse(
            id = 2,
            date = "2025-01-14 17:53:10",
            dateStr = "2025-01-14",
            name = "Умные часы Garmin Fenix 5X Plus Sapphire",
            price = 274000f,
            products = listOf(),
            status = 1
        )
    )

    MarketOrdersScreen(
        state = MarketOrdersState(
            orderList = products
        ),
        onBackClick = {},
        onForwardClick = { }
    )
}

// Row with a title resource on the left and the given content on the right.
@Composable
fun InfoSection(
    modifier: Modifier,
    title: Int,
    content: @Composable () -> Unit,
) {
    // Row measures unweighted children in order, so the title takes its own width first and the
    // content gets whatever width remains.
    Row(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(title),
            style = TextStyle(
                color = colorResource(R.color.text_caption),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.app_font_medium)),
            )
        )
        content()
    }
}

@Composable
fun MarketHeaderSection(
    text: String,
    onBackClick: () -> Unit,
) {
    // The back button is aligned to the top start and the title is centered over the Box's full
    // width, so the title's position does not depend on the button.
    Box(
        modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
    ) {
        BackButton(
            Modifier.size(40.dp).align(Alignment.TopStart),
            R.color.chip_background_gray,
            onClick = onBackClick
        )
        Text(
            text,
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                color = colorResource(R.color.text_caption),
                fontSize = 26.sp,
                fontFamily = FontFamily(Font(R.font.app_font_bold)),
            )
        )
    }
}

@Composable
fun MarketOrderDetails(
    modifier: Modifier = Modifier,
    state: MarketOrderDetailsState,
    onBackClick: () -> Unit,
    onValueClick: (String) -> Unit = {},
) {
    // Holds the order's first product, or null when the order or its product list is null or
    // empty. The takeIf guard keeps get(0) from throwing on an empty list.
    val firstProduct = state.order?.products?.takeIf { it.isNotEmpty() }?.get(0)
    // Builds a percentage label from the first product's discount, so a discount of 15 becomes
    // "15%". Any null along the chain falls back to 0 and yields "0%".
    val discount = buildString {
        append(firstProduct?.productPrice?.discountValue?.intOrZero() ?: 0)
        append('%')
    }
    // Holds the code of the first product's first coupon. It falls back to an empty string when
    // there is no product, no coupon or no code, so the ticket row still renders.
    val coupon = firstProduct?.coupons?.takeIf { it.isNotEmpty() }?.get(0)?.code ?: ""

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 18.dp, top = 16.dp, end = 18.dp)
    ) {
        // The nullable id is passed through intOrZero, so the header can be built even when the
        // order itself is null.
        MarketHeaderSection(
            text = stringResource(R.string.order_number, state.order?.id.intOrZero()),
            onBackClick = onBackClick,
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            stringResource(R.string.containing),
            style = TextStyle(
                color = colorResource(R.color.text_caption),
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.app_font_bold)),
            )
        )

        Spacer(modifier = Modifier.height(24.dp))
        // Each InfoSection gets a plain Modifier, and the gaps come from the Spacers between the
        // sections. Changing the spacing therefore means editing those Spacers.
        InfoSection(modifier = Modifier, title = R.string.merchant) {
            Text(
                firstProduct?.productPrice?.marketPlace.orEmpty(),
                modifier = Modifier.fillMaxWidth()
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
        InfoSection(modifier = Modifier, title = R.string.promo_code) {
            Text(
                firstProduct?.product?.name.orEmpty(),
                modifier = Modifier.fillMaxWidth()
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        InfoSection(modifier = Modifier, title = R.string.discount) {
            Text(
                discount,
                modifier = Modifier.fillMaxWidth()
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Only the coupon value is clickable. A tap hands the same string to onValueClick,
        // including the empty string when no coupon exists, and the default callback does nothing.
        InfoSection(modifier = Modifier, title = R.string.ticket) {
            Text(
                coupon,
                modifier = Modifier.fillMaxWidth().clickable { onValueClick(coupon) },
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            stringResource(R.string.total_positions),
            style = TextStyle(
                color = colorResource(R.color.text_caption),
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.app_font_bold)),
            )
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Unlike the call in OrderCard, this call sets an explicit offset of 80.dp and may receive
        // a null order.
        OrderInfo(order = state.order, offset = 80.dp)

        Spacer(modifier = Modifier.height(32.dp))
        Text(
            stringResource(R.string.total_for_payment),
            style = TextStyle(
                color = colorResource(R.color.text_caption),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.app_font_bold)),
            )
        )
        Spacer(modifier = Modifier.height(32.dp))
        // This summary row puts the position count at the start and the price at the end.
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The count is the number of products in the order, or 0 when the order or its product
            // list is null.
            Text(
                stringResource(R.string.positions, state.order?.products?.size ?: 0),
                style = TextStyle(
                    color = colorResource(R.color.order_positions_text),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_regular)),
                )
            )
            // The price shown is the first product's price string parsed as a Double and truncated
            // to Int, so "1999.90" becomes 1999 before formatWithSpaces. A missing or unparsable
            // price passes null to formatWithSpaces.
            Price(
                modifier = Modifier,
                text = firstProduct?.price?.toDoubleOrNull()?.toInt().formatWithSpaces()
            )
        }
    }
}

@Composable
fun MarketOrdersScreen(
    state: MarketOrdersState,
    onBackClick: () -> Unit,
    onForwardClick: (OrderResponse) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
            .padding(start = 18.dp, top = 16.dp, end = 18.dp)
    ) {
        MarketHeaderSection(
            text = stringResource(R.string.orders),
            onBackClick = onBackClick,
        )
        // The top padding separates the first card from the header, and the 72dp bottom padding
        // leaves room below the last card when the list is scrolled to its end.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(
                top = 20.dp,
                bottom = 72.dp
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Emits one OrderCard per order, in list order. The forward callback receives the
            // tapped OrderResponse itself, not its index.
            items(state.orderList) { order ->
                OrderCard(response = order, onOrderClick = onForwardClick)
            }
        }
    }
}

@Composable
fun OrderCardHeader(
    modifier: Modifier,
    response: OrderResponse,
    onClick: (OrderResponse) -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The weight lets the number-and-date column take all the width left after the forward
        // button is measured, so long text wraps instead of pushing the button out of the row.
        Column(modifier = Modifier.weight(1f, fill = true)) {
            Text(
                stringResource(R.string.order_number, response.id.intOrZero()),
                modifier = Modifier,
                style = TextStyle(
                    color = colorResource(R.color.text_caption),
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_bold)),
                )
            )
            Spacer(modifier = Modifier.height(6.dp))
            // Shows dateStr as it is, or an empty string when it is null. The full date field is
            // not used here.
            Text(
                response.dateStr.orEmpty(),
                modifier = Modifier,
                style = TextStyle(
                    color = colorResource(R.color.text_caption),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_semibold)),
                )
            )
        }
        // The lambda captures this card's response, so onClick receives the card's own order.
        ForwardButton(Modifier, R.color.forward_button_background, R.color.forward_button_icon, onClick = { onClick(response) })
    }
}

@Composable
fun OrderCard(
    response: OrderResponse,
    onOrderClick: (OrderResponse) -> Unit,
) {
    Column(modifier = Modifier.wrapContentSize()) {
        OrderCardHeader(modifier = Modifier, response = response, onClick = onOrderClick)
        Spacer(Modifier.height(12.dp))
        // The null-safe call yields null for a missing product list, and booleanOrFalse turns that
        // nullable result into the Boolean the if needs. Orders without products therefore show
        // only the header and the divider.
        if (response.products?.isNotEmpty().booleanOrFalse()) {
            OrderInfo(order = response)
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Every card ends with a Divider, including the last card in the list.
        Divider()
    }
}
