/*
 * Builds a product details screen in Jetpack Compose: a header with the cover image and a back
 * button, then a scrolling column with name, price, bonuses, sport types, discount and
 * description, and a fixed footer button over the bottom. ProductDetailsScreen reads every value
 * from ProductDetailsState.productDetails, which may be null, so each section works from nullable
 * inputs. The footer button only sets a remembered flag, and while that flag is true the payment
 * bottom sheet is composed. The sheet gets the flag's MutableState itself rather than its value,
 * plus the caller's back and buy callbacks.
 */
package com.belvovia.belvovia.ui.market.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.BackButton
import com.belvovia.belvovia.compose.widgets.Divider
import com.belvovia.belvovia.compose.widgets.GreenInfoText
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.domain.model.MarketProduct
import com.belvovia.belvovia.ui.market.details.model.ProductDetailsState
import com.belvovia.belvovia.ui.market.payment.MarketPaymentBottomSheet
import com.belvovia.core.extensions.formatWithSpaces
import com.belvovia.core.extensions.intOrZero
import kotlin.math.roundToInt

/**
 * The title parameter is used only as the image model; ProductDetailsScreen passes the product
 * cover here, with null turned into an empty string first.
 */
@Composable
fun HeaderSection(title: String?, action: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(244.dp)
            .background(colorResource(R.color.header_background)),
        contentAlignment = Alignment.TopStart
    ) {
        Surface(
            modifier = Modifier.width(216.dp).height(199.dp).align(Alignment.Center),
            shape = RoundedCornerShape(30.dp)
        ) {
            SoftwareAsyncImage(
                model = title,
                modifier = Modifier.fillMaxSize()
            )
        }
        // Declared after the Surface so it draws above the image within the Box.
        BackButton(
            Modifier.size(44.dp).align(Alignment.TopStart).padding(start = 20.dp, top = 20.dp),
            onClick = action
        )
    }
}

/**
 * Emits two Texts with no container of its own, so they stack inside the caller's Column; a null
 * text shows as an empty line under the header.
 */
@Composable
fun DescriptionSection(text: String?) {
    Text(
        text = stringResource(R.string.description_header),
        style = TextStyle(
            color = colorResource(R.color.text_primary),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.font_semibold))
        )
    )
    Spacer(Modifier.height(8.dp))
    Text(
        text = text.orEmpty(),
        style = TextStyle(
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.font_medium))
        )
    )
}

/**
 * Declared on BoxScope so it can align itself to the bottom of the parent Box. Its solid 94dp
 * background hides the scrolling content that passes beneath it.
 */
@Composable
fun BoxScope.FooterSection(action: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(94.dp)
            .align(Alignment.BottomCenter)
            .background(colorResource(R.color.screen_background))
    ) {
        Divider()
        Spacer(Modifier.height(8.dp))
        Button(
            modifier = Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 32.dp),
            onClick = action,
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.button_background))
        ) {
            Text(
                text = stringResource(R.string.book_product)
            )
        }
    }
}

/**
 * SpaceBetween puts the percent text at the left edge and the label image at the right edge of the
 * full-width row.
 */
@Composable
fun DiscountSection(percent: Int, label: String?) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.discount_percent, percent),
            style = TextStyle(
                color = colorResource(R.color.text_primary),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.font_semibold))
            )
        )
        SoftwareAsyncImage(
            model = label,
            modifier = Modifier.wrapContentSize()
        )
    }
}

@Composable
fun ProductDetailsScreen(
    state: ProductDetailsState,
    onBackClick: () -> Unit,
    onBuyClick: () -> Unit
) {

    // Plain remember keeps the flag across recompositions only, so a configuration change resets
    // it to false and hides the sheet.
    val showPayment = remember { mutableStateOf(false) }

    // The 60dp bottom padding raises the whole Box, so the aligned footer sits 60dp above the
    // screen bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 60.dp)
    ) {
        // The 100dp bottom padding is larger than the 94dp footer, so the last line of the
        // description can scroll clear of it.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = 100.dp)
        ) {
            // The 24dp strip is aligned to the bottom of this Box and so overlaps the last 24dp of
            // the 244dp header, covering its lower corners with the screen background.
            Box(Modifier.fillMaxWidth().wrapContentHeight()) {

                HeaderSection(state.productDetails?.cover.orEmpty(), onBackClick)

                // Rounded top edge of the content overlapping the header
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .align(Alignment.BottomCenter)
                        .clip(RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp))
                        .background(colorResource(R.color.screen_background))
                )
            }
            Column(
                Modifier
                    .background(colorResource(R.color.screen_background))
                    .padding(start = 20.dp, end = 20.dp)
            ) {
                TextSection(
                    product = state.productDetails
                )
                Spacer(Modifier.height(19.dp))
                Divider()
                // A null sports list stays null here, and SportTypes then draws nothing, not even
                // its top spacer.
                SportTypes(state.productDetails?.sports?.map { it.name })
                Spacer(Modifier.height(20.dp))

                val discount =
                    state.productDetails?.price?.discount.intOrZero()
                DiscountSection(discount, state.productDetails?.price?.marketPlaceIcon)
                Spacer(Modifier.height(20.dp))
                Divider()
                Spacer(Modifier.height(16.dp))
                DescriptionSection(state.productDetails?.description)
            }
        }
        // Declared after the Column so it is drawn above the scrolling content.
        FooterSection {
            showPayment.value = true
        }
    }

    // The sheet sits outside the padded Box, so that padding does not apply to it.
    if (showPayment.value) {
        MarketPaymentBottomSheet(
            showPayment,
            product = state.productDetails,
            availableBonuses = state.availableBonuses.intOrZero(),
            onBuyClick = onBuyClick,
            onBackClick = onBackClick
        )
    }
}

/**
 * Emits the name Text and the price Row directly into the caller's Column, with no container of
 * its own.
 */
@Composable
fun TextSection(product: MarketProduct?) {
    Text(
        text = product?.name.orEmpty(),
        style = TextStyle(
            color = colorResource(R.color.text_primary),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.font_bold))
        )
    )
    Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The price is rounded with roundToInt before formatting, e.g. 1499.6 becomes 1500 and
        // 1499.4 becomes 1499; if the product or its price is null, null is what reaches
        // formatWithSpaces.
        Text(
            text = product?.price?.price?.roundToInt().formatWithSpaces(),
            style = TextStyle(
                color = colorResource(R.color.text_primary),
                fontSize = 26.sp,
                fontFamily = FontFamily(Font(R.font.font_bold))
            )
        )
        Spacer(Modifier.width(3.dp))
        Icon(
            painter = painterResource(R.drawable.ic_points),
            contentDescription = "points",
            modifier = Modifier.size(25.dp),
            tint = colorResource(R.color.text_primary)
        )
        // The bonus amount goes through intOrZero before it is placed into the bonuses_receive
        // string.
        GreenInfoText(
            Modifier.padding(start = 12.dp),
            stringResource(R.string.bonuses_receive, product?.price?.amount.intOrZero()),
            fontSize = 12.sp
        )
    }
}

@Composable
fun SportTypes(sportTypes: List<String>?) {
    // Returning early on a null or empty list means no title and no spacing are emitted, so the
    // gap before the discount row is only the caller's own 20dp spacer.
    if (sportTypes.isNullOrEmpty()) return
    // Holding this spacer here, not in the caller, keeps the gap above the section only when there
    // are sport types to show.
    Spacer(Modifier.height(20.dp))
    Text(
        text = stringResource(R.string.activity_types),
        style = TextStyle(
            color = colorResource(R.color.text_primary),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.font_semibold))
        )
    )
    Spacer(Modifier.height(16.dp))
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Items are tracked by position with no key, and each one is shown as plain default-styled
        // Text.
        items(sportTypes) {
            Text(it)
        }
    }
}
