/*
 * Loads the bonuses screen data once, when the view model is created, in a single coroutine: first
 * the profile, then the transaction list, with each successful result copied into its own state
 * field.
 */
package com.belvovia.belvovia.ui.market.bonuses.model

import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.ProfileUseCase
import com.belvovia.core.compose.StateViewModel

class MarketBonusesVM(
        val getMyProfileUseCase: GetMyProfileUseCase,
        val getTransactionsUseCase: ProfileUseCase
) : StateViewModel<MarketBonusesState>(MarketBonusesState()) {

    init {
        launch {
            // Reads the profile local-first and keeps only its bonus count.
            getMyProfileUseCase(DataRequestType.LOCAL_FIRST).doOnSuccess { result ->
                updateState {
                    it.copy(bonuses = result.data?.bonuses)
                }
            }
            getTransactionsUseCase.getTransactions().doOnSuccess { result ->
                updateState {
                    it.copy(transactions = result.data)
                }
            }
        }
    }
}
