package com.belvovia.belvovia.ui.market.products

import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.lazy.grid.l_2
import androidx.compose.material3.x0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.k_2
import com.google.android.play.core.appupdate.d_2
import O.c_2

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
        val itemContentLambda: @Composable l_2.() -> Unit = { b_2.f(currentComposer, F0_2.f(k_2.a, 72)) }

        /** Per-index grid item emitting a fixed 72-unit block. */
        val itemsContentLambda: @Composable l_2.(Int) -> Unit = { b_2.f(currentComposer, F0_2.f(k_2.a, 72)) }

        /** Close icon tinted with a color resource. */
        val closeIconThemedLambda: @Composable () -> Unit = {
            x0_2.a(c_2.a(2131231368, currentComposer, 6), "Close", null, d_2.g(2131100350, currentComposer), currentComposer, 56, 4)
        }

        /** Close icon with the default tint. */
        val closeIconPlainLambda: @Composable () -> Unit = {
            x0_2.a(c_2.a(2131231538, currentComposer, 6), "Close", null, 0L, currentComposer, 56, 12)
        }
    }
}
