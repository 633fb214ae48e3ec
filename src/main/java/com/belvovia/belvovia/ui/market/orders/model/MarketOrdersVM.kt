/*
 * Fetches the orders once when the view model is created and stores the returned list in
 * MarketOrdersState.
 */
package com.belvovia.belvovia.ui.market.orders.model

import com.belvovia.belvovia.domain.usecase.GetMarketUseCase
import com.belvovia.core.compose.StateViewModel

class MarketOrdersVM(
    private val getOrdersUseCase: GetMarketUseCase
) : StateViewModel<MarketOrdersState>(MarketOrdersState()) {

    init {
        launch {
            getOrdersUseCase.invoke()
                .doOnSuccess {
                    // Only a successful result updates state here, and a null data payload becomes
                    // an empty list.
                    updateState { state ->
                        state.copy(
                            orderList = it.data ?: emptyList()
                        )
                    }
                }

        }
    }


}
