package com.belvovia.belvovia.ui.market.products

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvovia.belvovia.R

/**
 * Each lambda is a property of a singleton object, so it is created once when the object is first
 * used, and callers can reuse that one instance rather than build a new lambda on each
 * composition.
 */
object ComposableSingletons {
    /**
     * Composable lambdas shared by the market products screen.
     */
    object MarketProductsScreenKt {
        /** Grid item emitting a fixed 72-unit block. */
        val itemContentLambda: @Composable LazyGridItemScope.() -> Unit = { Spacer(Modifier.height(72.dp)) }

        /** Per-index grid item emitting a fixed 72-unit block. */
        val itemsContentLambda: @Composable LazyGridItemScope.(Int) -> Unit = { Spacer(Modifier.height(72.dp)) }

        /** Close icon tinted with a color resource. */
        val closeIconThemedLambda: @Composable () -> Unit = {
            Icon(painterResource(R.drawable.ic_close_themed), "Close", Modifier, colorResource(R.color.close_icon_tint))
        }

        /** Close icon with the default tint. */
        val closeIconPlainLambda: @Composable () -> Unit = {
            Icon(painterResource(R.drawable.ic_close_plain), "Close")
        }
    }
}
