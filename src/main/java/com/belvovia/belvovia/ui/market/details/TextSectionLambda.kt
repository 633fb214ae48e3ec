package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.belvovia.belvovia.domain.model.MarketProduct

/**
 * Re-runs TextSection with the captured product, forwarding the captured flags with bit 0 set.
 */
internal class TextSectionLambda(
    private val product: MarketProduct,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int) {
        val currentProduct = product
        val updatedChanged = updateChangedFlags(`$changed` or 0b0001)
        val composer = p1
        TextSection(currentProduct, composer, updatedChanged)
    }
}
