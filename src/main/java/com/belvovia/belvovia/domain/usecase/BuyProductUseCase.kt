/*
 * Buys one unit of a product through MarketRepository and turns the response into a CouponModel
 * holding a coupon code and a price URL.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.model.request.BuyProductRequest
import com.belvovia.belvovia.data.network.repository.MarketRepository
import com.belvovia.belvovia.domain.model.CouponModel
import com.belvovia.core.data.network.Result

class BuyProductUseCase(private val marketRepository: MarketRepository) {
    /**
     * The quantity is fixed at 1, and errors pass on with the repository's own error object.
     */
    suspend operator fun invoke(productId: Int) =
        when (val result = marketRepository.buyProduct(BuyProductRequest(id = productId, quantity = 1))) {
            is Result.Success -> {
                // Only the first product and its first coupon are read, and any missing data falls
                // back to an empty string, so success never carries a null model.
                val coupon = result.data?.products?.firstOrNull()?.coupons?.firstOrNull()
                val model = CouponModel(
                    coupon?.code ?: "",
                    result.data?.products?.firstOrNull()?.productPrice?.url ?: ""
                )
                Result.Success(model)
            }
            is Result.Error -> Result.Error(result.error)
        }
}
