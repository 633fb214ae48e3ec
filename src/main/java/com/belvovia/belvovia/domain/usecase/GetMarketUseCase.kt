package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.MarketRepository

/**
 * Loads the orders from the MarketRepository.
 */
class GetMarketUseCase(
    private val marketRepository: MarketRepository,
) {
    suspend operator fun invoke() = marketRepository.getOrders()

}
