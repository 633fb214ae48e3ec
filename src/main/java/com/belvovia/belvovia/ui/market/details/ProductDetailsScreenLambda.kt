package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.belvovia.belvovia.ui.market.details.model.ProductDetailsState

/**
 * Re-runs ProductDetailsScreen with the captured state and both click handlers. The incoming int
 * is ignored; the captured flags with bit 0 set are forwarded.
 */
internal class ProductDetailsScreenLambda(
    private val state: ProductDetailsState,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int) {
        val currentState = state
        val currentPrimaryClick = onPrimaryClick
        val currentSecondaryClick = onSecondaryClick
        val updatedChanged = updateChangedFlags(`$changed` or 0b0001)
        val composer = p1
        ProductDetailsScreen(currentState, currentPrimaryClick, currentSecondaryClick, composer, updatedChanged)
    }
}
