/*
 * Builds a bottom sheet that confirms buying a market product with bonus points.
 * MarketPaymentBottomSheet turns the product price into an Int once and compares it with the
 * available bonuses. It then passes these values to ProductWidget, PriceWidget and the two notice
 * cards. The same comparison enables or disables the buy button and decides whether the
 * insufficient-balance card appears. Price draws each labelled amount row inside PriceWidget. The
 * sheet writes only false to shownState, on dismissal, and its two buttons hand control to the
 * caller's callbacks without touching that state.
 */
package com.belvovia.belvovia.ui.market.payment

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.TextButton
import com.belvovia.belvovia.domain.model.MarketProduct
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.core.extensions.formatWithSpaces
import com.belvovia.core.extensions.intOrZero
import kotlin.math.max

/**
 * Light-mode preview with the mock product and 10000 bonuses, so the sheet can be seen with its
 * buttons; the callbacks do nothing.
 */
@Preview
@Composable
private fun Preview() {
    val visibleState = remember { mutableStateOf(true) }
    MarketPaymentBottomSheet(
        visibleState,
        MarketProduct.MOCK_PRODUCT,
        10000,
        {},
        {}
    )
}

/**
 * Same setup as the light preview, rendered with the night UI mode so the dark color resources are
 * used.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreviewDark() {
    val visibleState = remember { mutableStateOf(true) }
    MarketPaymentBottomSheet(
        visibleState,
        MarketProduct.MOCK_PRODUCT,
        10000,
        {},
        {}
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MarketPaymentBottomSheet(
    shownState: MutableState<Boolean>,
    product: MarketProduct?,
    availableBonuses: Int,
    onBuyClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // product.price.price is a Double; toInt drops any fraction, and a missing product or price
    // gives 0 through intOrZero. That Int is used for the check, the breakdown and the button label.
    val productPrice = product?.price?.price?.toInt().intOrZero()
    // The comparison is strict, so a balance equal to the price is enough: 10000 bonuses against a
    // 12000 price gives true, and against 10000 gives false. With a null product the price is 0,
    // so the check is false for any non-negative balance.
    val isInsufficientBalance = availableBonuses < productPrice.intOrZero()
    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-expanded
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This composable only sets shownState to false on dismissal and never reads it. Whether the
    // sheet keeps showing depends on the caller reading that state. The empty dragHandle removes
    // the default handle.
    ModalBottomSheet(
        onDismissRequest = { shownState.value = false },
        sheetState = sheetState,
        containerColor = colorResource(R.color.background),
        dragHandle = {},
    ) {
        // verticalScroll lets the content scroll when it is taller than the sheet, for example on
        // small screens or with large font scaling.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 18.dp, end = 18.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                text = stringResource(R.string.payment_title),
                fontSize = 22.sp,
                color = colorResource(R.color.orange),
                textAlign = TextAlign.Center,
            )
            // ProductWidget accepts a null product and falls back to placeholders itself.
            ProductWidget(product = product)
            Spacer(Modifier.height(12.dp))
            // Shows the balance, the price and the remaining balance, computed from the same Int
            // price that drives the insufficient-balance check.
            PriceWidget(availableBonuses, productPrice.intOrZero())
            Spacer(Modifier.height(12.dp))
            // The warning card appears only when the buy button below is disabled, so the two
            // always agree.
            if (isInsufficientBalance) {
                InsufficientBalance()
            }
            Spacer(Modifier.height(12.dp))
            NoReturnDisclaimer()
            Spacer(Modifier.height(24.dp))
            // Disabled exactly when isInsufficientBalance is true. A click goes straight to
            // onBuyClick, and the sheet does not close itself here.
            Button(
                enabled = !isInsufficientBalance,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp, start = 30.dp, end = 30.dp),
                onClick = onBuyClick,
                colors = ButtonColors(
                    containerColor = colorResource(R.color.orange),
                    contentColor = colorResource(R.color.white),
                    disabledContentColor = colorResource(R.color.white),
                    disabledContainerColor = colorResource(R.color.gray),
                ),
                shape = RoundedCornerShape(14.dp),
            ) {
                // The price in the label is the truncated Int, formatted with formatWithSpaces,
                // matching the figure shown in PriceWidget.
                Text(
                    modifier = Modifier.padding(vertical = 14.dp),
                    text = stringResource(R.string.payment_buy_button, productPrice.formatWithSpaces()),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
            // Always enabled. It only calls onBackClick, so closing the sheet on back is the
            // caller's job.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp, start = 30.dp, end = 30.dp),
                onClick = onBackClick,
                colors = ButtonColors(
                    containerColor = colorResource(R.color.gray),
                    contentColor = colorResource(R.color.white),
                    disabledContentColor = colorResource(R.color.white),
                    disabledContainerColor = colorResource(R.color.gray),
                ),
                shape = RoundedCornerShape(14.dp),
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 14.dp),
                    text = stringResource(R.string.payment_back_button),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Lays out three Price rows: current balance, price and remaining balance. With balance 10000 and
 * price 3500 the rows read 10000, -3500 and 6500. With price 12000 the last row is clamped to 0
 * rather than -2000.
 */
@Composable
fun PriceWidget(balance: Int, productPrice: Int) {
    // Balance left after the purchase, never below zero
    val changedBalance = remember(balance, productPrice) { max(0, balance - productPrice) }
    Column(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(16.dp))
        .background(colorResource(R.color.priceBackground))
        .padding(horizontal = 12.dp, vertical = 16.dp)
    ) {
        Price(
            title = stringResource(R.string.payment_balance),
            price = balance.formatWithSpaces(),
        )
        Spacer(Modifier.height(12.dp))
        Price(
            title = stringResource(R.string.payment_price),
            price = "-${productPrice.formatWithSpaces()}",
        )
        Spacer(Modifier.height(12.dp))
        Price(
            title = stringResource(R.string.payment_remain_balance),
            price = changedBalance.formatWithSpaces(),
        )
    }
}

/**
 * Draws one amount row: the title on the left and the value followed by the points icon on the
 * right.
 */
@Composable
fun Price(title: String, price: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            title,
            style = TextStyle(
                color = colorResource(R.color.white),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.regular)),
            ),
        )
        // The weighted spacer takes all spare width, pushing the value and icon to the right edge
        // whatever the title length.
        Spacer(Modifier.weight(1f))
        Text(
            price,
            style = TextStyle(
                color = colorResource(R.color.white),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.bold)),
            ),
        )
        Spacer(Modifier.width(4.dp))
        // Every amount is followed by the same 15dp points icon.
        Image(
            modifier = Modifier.size(15.dp),
            painter = painterResource(R.drawable.ic_point),
            contentDescription = "points",
        )
    }
}

/**
 * Shows the cover image at 90dp next to a column of the same 90dp height. SpaceBetween in that
 * column keeps the name at the top and the marketplace icon at the bottom, level with the cover.
 */
@Composable
fun ProductWidget(product: MarketProduct?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(R.color.gray))
            .padding(horizontal = 6.dp, vertical = 12.dp),
    ) {
        SoftwareAsyncImage(
            modifier = Modifier
                .size(90.dp)
                .clip(RoundedCornerShape(10.dp)),
            model = product?.cover,
        )
        Spacer(Modifier.width(12.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(90.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // A null product or name shows "-" instead of leaving the slot empty.
            Text(
                product?.name ?: "-",
                style = TextStyle(
                    color = colorResource(R.color.borderColor),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.medium)),
                ),
            )
            // The model is null when the product or its price is missing, so the image is given no
            // source to load.
            SoftwareAsyncImage(
                modifier = Modifier.wrapContentSize(),
                model = product?.price?.marketPlaceIcon,
            )
        }
    }
}

/**
 * Fixed warning card with an orange-tinted error icon and a string message. It takes no amounts,
 * so the numbers appear only in PriceWidget.
 */
@Composable
fun InsufficientBalance() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color = colorResource(R.color.backgroundOrange))
            .padding(18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_error),
            colorFilter = ColorFilter.tint(colorResource(R.color.orange)),
            contentDescription = null,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            stringResource(R.string.insufficient_balance),
            style = TextStyle(
                color = colorResource(R.color.insufficientText),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.medium)),
            ),
        )
    }
}

/**
 * Outlined notice card with the same icon in a different tint. Unlike InsufficientBalance it is
 * shown on every purchase.
 */
@Composable
fun NoReturnDisclaimer() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, color = colorResource(R.color.ExtraGray), shape = RoundedCornerShape(16.dp))
            .padding(18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_error),
            colorFilter = ColorFilter.tint(colorResource(R.color.disclaimerIcon)),
            contentDescription = null,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            stringResource(R.string.no_return_disclaimer),
            style = TextStyle(
                color = colorResource(R.color.disclaimerText),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.medium)),
            ),
        )
    }
}
