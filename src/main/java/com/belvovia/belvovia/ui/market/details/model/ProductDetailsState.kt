/*
 * Immutable state for the product details screen: shared loading and error fields, plus the
 * product being shown and the bonus count from the user's profile.
 */
package com.belvovia.belvovia.ui.market.details.model

import androidx.annotation.Keep
import com.belvovia.belvovia.domain.model.MarketProduct
import com.belvovia.core.compose.BaseState

@Keep
data class ProductDetailsState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val productDetails: MarketProduct? = null,
    val availableBonuses: Int? = null,
) : BaseState()
