/*
 * Builds the list of market items that can be bought with bonuses as coupons. It fetches all
 * products from MarketRepository and turns each qualifying price into its own MarketProduct, so
 * one product can appear several times or not at all.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.MarketRepository
import com.belvovia.belvovia.domain.model.MarketProduct
import com.belvovia.belvovia.domain.model.PriceModel
import com.belvovia.core.data.network.Result
import com.belvovia.core.extensions.intOrZero

class GetAllProductsUseCase(
    private val marketRepository: MarketRepository
) {
    suspend operator fun invoke(): Result<List<MarketProduct>> {
        // The result list is filled while iterating and returned whole. A Success with null data
        // therefore yields an empty list.
        val resultItems = arrayListOf<MarketProduct>()
        when (val result = marketRepository.getAllProducts()) {
            is Result.Error -> {
                return Result.Error(result.error)
            }

            is Result.Success -> {
                // Only prices with isPaidByBonuses exactly true and scenario "coupon" pass, so a
                // null flag counts as false. For example, a product whose prices are (bonus
                // coupon, non-bonus coupon, bonus of another scenario) produces one item. A
                // missing price defaults to 0.0 and a missing icon to an empty string.
                result.data?.forEach { product ->
                    product.prices?.filter { it.isPaidByBonuses == true && it.scenario == "coupon" }
                        ?.forEach { price ->
                            resultItems.add(
                                MarketProduct(
                                    id = product.id,
                                    name = product.name,
                                    description = product.description,
                                    PriceModel(
                                        id = price.id,
                                        price = price.price ?: 0.0,
                                        amount = price.availableCoupons.intOrZero(),
                                        discount = price.discountValue.intOrZero(),
                                        marketPlaceIcon = price.marketPlaceIcon.orEmpty()
                                    ),
                                    sports = product.sports,
                                    cover = product.cover,
                                )
                            )
                        }
                }
                return Result.Success(resultItems)
            }
        }
    }
}
