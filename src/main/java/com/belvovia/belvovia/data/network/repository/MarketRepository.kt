/*
 * Reads paged product and order lists and sends purchase requests through MarketService, each call
 * wrapped in makeApiCall. Neither list call passes a page or filter argument.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.BuyProductRequest
import com.belvovia.belvovia.data.network.service.MarketService
import com.belvovia.core.data.network.analyzePagingResponse
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class MarketRepository(
    private val marketService: MarketService,
) {
    suspend fun getAllProducts() = makeApiCall { analyzePagingResponse(marketService.getAllProducts()) }
    /**
     * The purchase request is handed to the service unchanged, and its result goes through
     * analyzeResponse rather than the paging analysis.
     */
    suspend fun buyProduct(request: BuyProductRequest) = makeApiCall { analyzeResponse(marketService.buyProduct(request)) }
    suspend fun getOrders() = makeApiCall { analyzePagingResponse(marketService.getOrders()) }
}
