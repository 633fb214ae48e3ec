/*
 * Builds the market screen in Compose: a header with a title and a close button, then either an
 * empty-list message or a two-column grid of product cards. Each card stacks a square cover with a
 * round cart button over its bottom edge, the product name, and the price with a points icon.
 * Clicks travel up as lambdas: the cart button calls onBuyClick with the product, and a tap on the
 * card calls onProductClick. The previews feed sample data with no-op handlers.
 */
package com.belvovia.belvovia.ui.market.products

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.belvovia.belvovia.domain.model.MarketProduct
import com.belvovia.belvovia.ui.market.products.model.MarketProductsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.domain.model.PriceModel
import com.belvovia.core.extensions.formatWithSpaces
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * Renders one card from the model's mock product, with both click handlers left empty.
 */
@Preview
@Composable
fun ProductCardPreview() {
    ProductCard(
        product = MarketProduct.MOCK_PRODUCT,
        onAddToCartClick = {},
        onProductClick = {}
    )
}

/**
 * Shows the whole screen with a default-constructed state, so that state's default product list
 * decides whether the message or the grid appears.
 */
@Preview
@Composable
fun MarketScreenPreview() {
    MarketProductsScreen(
        state = MarketProductsState(),
        onBuyClick = {},
        onClose = {},
        onProductClick = {}
    )
}

/**
 * Same screen under the night UI mode, so color resources resolve for a night configuration.
 */
@Preview(
    name = "Dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun MarketScreenDarkPreview() {
    MarketProductsScreen(
        state = MarketProductsState(),
        onBuyClick = {},
        onClose = {},
        onProductClick = {}
    )
}

/**
 * The screen holds no state of its own: it reads only state.productList and reports every action
 * through the three callbacks.
 */
@Composable
fun MarketProductsScreen(
    state: MarketProductsState,
    onBuyClick: (MarketProduct) -> Unit,
    onProductClick: (MarketProduct) -> Unit,
    onClose: () -> Unit
) {
    // The 18dp padding applies to the header and the content below alike, so both share the same
    // outer margins.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(18.dp),
        verticalArrangement = Arrangement.Top
    ) {
        MarketScreenHeader(
            modifier = Modifier
                .fillMaxWidth(),
            content = onClose
        )
        // An empty list replaces the grid with a message placed 48dp below the header, plus the
        // text's own 4dp top padding.
        if (state.productList.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 48.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                Text(
                    text = stringResource(R.string.no_market_products),
                    modifier = Modifier.padding(top = 4.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colorResource(R.color.primary_text),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.font_medium))
                    )
                )
            }
        } else {
            // Fixed(2) gives two equal-width columns 9dp apart. The 72dp bottom content padding
            // adds empty space after the last row, so that row can scroll up from the lower edge.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    top = 24.dp,
                    bottom = 72.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(9.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Each card gets a new lambda that binds its own product to onBuyClick.
                // onProductClick is passed through unchanged because ProductCard supplies the
                // product itself.
                items(state.productList) { product ->
                    ProductCard(
                        product = product,
                        onAddToCartClick = { onBuyClick(product) },
                        onProductClick = onProductClick
                    )
                }
            }
        }
    }
}

/**
 * The title sits at the left and a close button at the right of one Box. content is only the close
 * button's click handler, not composable content.
 */
@Composable
fun MarketScreenHeader(
    modifier: Modifier = Modifier,
    content: () -> Unit
) {
    Box(
        modifier = modifier
    ) {
        Text(
            text = stringResource(R.string.market_title),
            modifier = Modifier.align(Alignment.CenterStart),
            style = TextStyle(
                color = colorResource(R.color.primary_text),
                fontSize = 26.sp,
                fontFamily = FontFamily(Font(R.font.font_bold))
            )
        )
        IconButton(
            onClick = content,
            modifier = Modifier.align(Alignment.CenterEnd)
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null
            )
        }
    }
}

/**
 * One product tile. A tap on the whole Column forwards the product to onProductClick.
 * onAddToCartClick takes no argument because the caller has already bound the product into it.
 */
@Composable
fun ProductCard(
    product: MarketProduct,
    onAddToCartClick: () -> Unit,
    onProductClick: (MarketProduct) -> Unit,
) {
    // The background is the fixed Color.White, not a color resource, so it stays white in the dark
    // preview too.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .background(Color.White)
            .clickableWithoutRipple { onProductClick(product) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ProductImageWithButton(
            product = product,
            onButtonClick = onAddToCartClick
        )
        // The 44dp cart button is offset 22dp below the image, and offset does not change layout.
        // So 22dp of the button overlaps this 28dp gap, and 6dp remain before the name's 4dp top
        // padding.
        Spacer(modifier = Modifier.height(28.dp))
        ProductCardName(
            name = product.name
        )
        Spacer(modifier = Modifier.height(8.dp))
        ProductCardPrice(
            model = product.price
        )
    }
}

@Composable
fun ProductCardName(
    name: String
) {
    Text(
        text = name,
        modifier = Modifier.padding(top = 4.dp),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = colorResource(R.color.primary_text),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.font_medium))
        )
    )
}

/**
 * The price number is followed by a 13dp points icon in one vertically centered row.
 */
@Composable
fun ProductCardPrice(
    model: PriceModel
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The price goes through toInt() before formatting, so only its integer part is ever
        // shown.
        Text(
            text = model.price.toInt().formatWithSpaces(),
            modifier = Modifier.padding(end = 3.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(R.color.primary_text),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.font_bold))
            )
        )
        // The icon is tinted with the text color to match the number beside it, and screen readers
        // announce it as "points".
        Icon(
            painter = painterResource(R.drawable.bubbles),
            contentDescription = "points",
            modifier = Modifier.size(13.dp),
            tint = colorResource(R.color.primary_text)
        )
    }
}

/**
 * Draws a square cover with the cart button overlapping its bottom edge. The opt-in is needed
 * because GlideImage is marked experimental.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ProductImageWithButton(
    product: MarketProduct,
    onButtonClick: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // aspectRatio(1f) makes the height equal the width. RoundedCornerShape(30) rounds each
        // corner by 30 percent of the shorter side, so a 150dp square gets 45dp corners, and the
        // Surface clips the image to that shape.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            shape = RoundedCornerShape(30),
            border = BorderStroke(1.dp, colorResource(R.color.border_gray))
        ) {
            // Crop scales the cover to fill the square and trims any overflow, so covers of any
            // proportion fill the frame without distortion.
            GlideImage(
                model = product.cover,
                contentDescription = product.name,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }
        // The button hangs half below the bottom edge of the image
        IconButton(
            onClick = onButtonClick,
            modifier = Modifier
                .size(44.dp)
                .offset(y = 22.dp)
                .align(Alignment.BottomCenter)
                .background(colorResource(R.color.secondary_background), CircleShape)
        ) {
            // The background modifier comes after offset, so the 44dp circle moves down with the
            // button. Because the button is composed after the Surface, it is drawn over the
            // image.
            Icon(
                painter = painterResource(R.drawable.ic_cart),
                contentDescription = null
            )
        }
    }
}
