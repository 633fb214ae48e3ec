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

/**
 * Purchase confirmation sheet that shows the product, the balance against the price, and two
 * actions. The purchase action is enabled only when the balance covers the price.
 */
@Composable
internal fun MarketPaymentBottomSheet(
    visibleState: MutableState<Boolean>,
    product: MarketProduct,
    balance: Int,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // The sheet stays in composition only while this flag is true. Swipe or outside-tap dismissal
    // clears the flag, and the button callbacks never touch it, so the caller must clear it to
    // close the sheet after a click.
    if (visibleState.value) {
        // Equal balance and price count as enough. With balance 100 and price 100 the purchase is
        // allowed, while price 101 blocks it.
        val balanceSuffices = balance >= product.price
        ModalBottomSheet(
            onDismissRequest = { visibleState.value = false },
            dragHandle = {},
        ) {
            Column(
                Modifier.fillMaxWidth().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(R.string.market_section_title),
                    style = TextStyle(
                        color = colorResource(R.color.text_primary),
                        fontSize = 24.sp,
                        fontFamily = FontFamily(Font(R.font.title_font)),
                    ),
                )
                Spacer(Modifier.height(32.dp))
                ProductWidget(product)
                Spacer(Modifier.height(16.dp))
                PriceWidget(balance, product.price)
                Spacer(Modifier.height(12.dp))
                // Exactly one notice is shown: the shortfall text when the purchase is blocked,
                // otherwise the non-refundable warning.
                if (!balanceSuffices) {
                    InsufficientBalance()
                } else {
                    NoReturnDisclaimer()
                }
                Spacer(Modifier.height(32.dp))
                // The colours follow the same flag as enabled, so the disabled look and the
                // blocked click always agree.
                TextButton(
                    text = stringResource(R.string.agree_purchase),
                    textColor = colorResource(
                        if (!balanceSuffices) R.color.text_disabled else R.color.text_on_primary
                    ),
                    backgroundColor = if (!balanceSuffices) {
                        colorResource(R.color.button_background_secondary)
                    } else {
                        colorResource(R.color.button_background_primary)
                    },
                    enabled = balanceSuffices,
                    onClick = onPrimaryClick,
                )
                Spacer(Modifier.height(12.dp))
                // This button is always enabled. When the balance is short, it takes the primary
                // colours and becomes the emphasised action in place of the disabled purchase
                // button.
                TextButton(
                    text = stringResource(R.string.balance_insufficient_title),
                    textColor = colorResource(
                        if (balanceSuffices) R.color.text_secondary else R.color.text_on_primary
                    ),
                    backgroundColor = if (!balanceSuffices) {
                        colorResource(R.color.button_background_primary)
                    } else {
                        colorResource(R.color.button_background_secondary)
                    },
                    onClick = onSecondaryClick,
                )
                Spacer(Modifier.height(32.dp))
            }
        }
    }
}

@Composable
private fun ProductWidget(product: MarketProduct) {
    Column {
        Text(product.name)
    }
}

@Composable
private fun PriceWidget(balance: Int, price: Int) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both values are shown as raw integers with no grouping or currency.
        Text(balance.toString())
        Text(price.toString())
    }
}

@Composable
private fun NoReturnDisclaimer() {
    Text(stringResource(R.string.nonrefundable))
}

@Composable
private fun InsufficientBalance() {
    Text(stringResource(R.string.balance_insufficient_description))
}

@Composable
private fun Price(price: String, currency: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(price)
        Text(currency)
    }
}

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
