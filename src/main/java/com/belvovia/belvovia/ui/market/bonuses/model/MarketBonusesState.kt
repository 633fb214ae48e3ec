/*
 * Holds the market bonuses screen state: loading and error flags from the base state, plus a bonus
 * count and a transaction list that stay null until loaded.
 */
package com.belvovia.belvovia.ui.market.bonuses.model

import androidx.annotation.Keep
import com.belvovia.belvovia.data.network.model.response.TransactionResponse
import com.belvovia.core.compose.BaseState

@Keep
data class MarketBonusesState(override val isLoading: Boolean = false,
                              override val errorMessage: String? = null,
                              val bonuses: Int? = null,
                              val transactions: List<TransactionResponse>? = null) : BaseState()
