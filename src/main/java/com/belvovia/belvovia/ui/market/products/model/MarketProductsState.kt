/*
 * Immutable market screen state: BaseState's loading and error fields, the product list, and a
 * bonus count that starts null.
 */
package com.belvovia.belvovia.ui.market.products.model

import androidx.annotation.Keep
import com.belvovia.belvovia.domain.model.MarketProduct
import com.belvovia.core.compose.BaseState

@Keep
data class MarketProductsState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val productList: List<MarketProduct> = emptyList(),
    val availableBonuses: Int? = null
) : BaseState()
