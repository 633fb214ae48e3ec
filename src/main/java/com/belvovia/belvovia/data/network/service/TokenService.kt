/*
 * Declares the calls that fetch tokens: a Centrifugo connection token, a subscription token for
 * the channel named in the request body, and a services token. The first and third share the
 * TokenResponse model and the Authorization marker header.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.CentrifugoChannelRequest
import com.belvovia.belvovia.data.network.model.response.TokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface TokenService {
    @GET("v1/token/centrifugo")
    @Headers("Authorization: required")
    suspend fun centrifugoToken(): Response<TokenResponse>

    /**
     * This call carries no Authorization marker, and its reply is read as a bare String.
     */
    @POST("/v1/token/centrifugo-subscribe")
    suspend fun getCentrifugoSubscribtionToken(
        @Body body: CentrifugoChannelRequest,
    ): Response<String>

    @GET("v1/token/services")
    @Headers("Authorization: required")
    suspend fun token(): Response<TokenResponse>
}
