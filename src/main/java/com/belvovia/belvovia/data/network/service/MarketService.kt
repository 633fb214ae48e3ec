/*
 * Declares the Retrofit endpoints for buying from the market cart, listing orders and listing
 * products. Each is a suspend call that returns a Response, so the caller must check its status,
 * since a non-2xx reply does not throw.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.BuyProductRequest
import com.belvovia.belvovia.data.network.model.response.BuyProductResponse
import com.belvovia.belvovia.data.network.model.response.OrderResponse
import com.belvovia.belvovia.data.network.model.response.ProductResponse
import com.belvovia.core.data.network.PagingResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface MarketService {

	/**
	 * The header value is the literal word "required", not a credential. The leading slash in
	 * these paths makes them resolve from the host root rather than under any path in the base
	 * URL.
	 */
	@Headers("Authorization: required")
	@POST("/v1/market/cart/buy")
	suspend fun buyProduct(
		@Body request: BuyProductRequest
	): Response<BuyProductResponse>

	@GET("/v1/market/order")
	@Headers("Authorization: required")
	suspend fun getOrders(): Response<PagingResponse<OrderResponse>>

	@GET("/v1/market/product")
	@Headers("Authorization: required")
	suspend fun getAllProducts(): Response<PagingResponse<ProductResponse>>
}
