package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.MarketRepository

/**
 * Holds a MarketRepository but declares no operations.
 */
class GetMarketUseCase(
    private val marketRepository: MarketRepository,
) {

}
