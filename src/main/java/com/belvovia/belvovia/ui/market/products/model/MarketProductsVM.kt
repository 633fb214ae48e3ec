/*
 * Drives the market products screen: on creation it starts two independent loads, products and the
 * user's profile, and each writes only its own field into the shared state through updateState, so
 * they may finish in either order. buyProduct runs a purchase and either hands the coupon to the
 * caller or posts the error to errorMessageLiveData.
 */
package com.belvovia.belvovia.ui.market.products.model

import com.belvovia.core.data.network.postErrorMessage
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.CouponModel
import com.belvovia.belvovia.domain.usecase.BuyProductUseCase
import com.belvovia.belvovia.domain.usecase.GetAllProductsUseCase
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.core.compose.StateViewModel
import com.belvovia.core.extensions.intOrZero
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarketProductsVM(
    private val getAllProductsUseCase: GetAllProductsUseCase,
    private val getMyProfileUseCase: GetMyProfileUseCase,
    private val buyProductUseCase: BuyProductUseCase
) : StateViewModel<MarketProductsState>(MarketProductsState()) {

    init {
        launch {
            // Only success is handled here, so after a failed load productList keeps its empty
            // default.
            getAllProductsUseCase()
                .doOnSuccess { result -> updateState { copy(productList = result.data ?: emptyList()) } }
        }
        launch {
            // After any successful result, availableBonuses holds the intOrZero value, even when
            // the profile data is null.
            getMyProfileUseCase(DataRequestType.LOCAL_FIRST)
                .doOnSuccess { result -> updateState { copy(availableBonuses = result.data?.bonuses.intOrZero) } }
        }
    }

    fun buyProduct(productId: Int, onCouponReceived: (CouponModel) -> Unit) {
        launch {
            // onCouponReceived runs only on success with non-null data, on the main thread (it navigates).
            buyProductUseCase(productId)
                .doOnSuccess { result -> result.data?.let { withContext(Dispatchers.Main) { onCouponReceived(it) } } }
                .doOnError { error -> postErrorMessage(error, errorMessageLiveData) }
        }
    }
}
