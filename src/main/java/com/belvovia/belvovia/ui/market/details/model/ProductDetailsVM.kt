/*
 * Keeps the product details screen state. The init block loads the profile's bonus count into
 * availableBonuses, the screen supplies the product through setProductDetails, and buy purchases
 * it. buy does nothing until setProductDetails has stored a product with a non-null price.
 */
package com.belvovia.belvovia.ui.market.details.model

import com.belvovia.core.data.network.postErrorMessage
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.CouponModel
import com.belvovia.belvovia.domain.model.MarketProduct
import com.belvovia.belvovia.domain.usecase.BuyProductUseCase
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.core.compose.StateViewModel
import com.belvovia.core.extensions.intOrZero
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductDetailsVM(
    private val getMyProfileUseCase: GetMyProfileUseCase,
    private val buyProductUseCase: BuyProductUseCase,
) : StateViewModel<ProductDetailsState>(ProductDetailsState()) {

    init {
        launch {
            // Only a successful profile result updates state; on failure availableBonuses stays
            // null.
            getMyProfileUseCase(DataRequestType.LOCAL_FIRST).doOnSuccess {
                updateState { state ->
                    state.copy(availableBonuses = it.data?.bonuses.intOrZero())
                }
            }
        }
    }

    fun buy(onSuccess: (CouponModel) -> Unit) {
        state.value.productDetails?.let {
            // A null price also makes buy a no-op, with no error reported.
            it.price?.let {
                launch {
                    buyProductUseCase(it.id).doOnSuccess {
                        // onSuccess runs only when the response carries a coupon; a success with
                        // null data does nothing.
                        it.data?.let {
                            // launch runs on IO; the caller navigates, which takes the main thread.
                            withContext(Dispatchers.Main) { onSuccess(it) }
                        }
                    }.doOnError {
                        // Errors are posted to errorMessageLiveData, not to state.errorMessage,
                        // and onSuccess is not called.
                        postErrorMessage(it, errorMessageLiveData)
                    }
                }
            }
        }
    }

    fun setProductDetails(product: MarketProduct) {
        updateState { state ->
            state.copy(productDetails = product)
        }
    }
}
