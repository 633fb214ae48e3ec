/*
 * Keeps a state value and two callbacks so ProductDetailsScreen can be called again with the same
 * arguments; invoke is @Composable, so it must run inside a composition.
 */
package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.market.details.model.ProductDetailsState

/**
 * Re-runs ProductDetailsScreen with the captured state and both click handlers.
 */
internal class ProductDetailsScreenLambda(
    private val state: ProductDetailsState,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val `$changed`: Int,
) {
    @Composable
    operator fun invoke() {
        ProductDetailsScreen(state, onPrimaryClick, onSecondaryClick)
    }
}
