/*
 * Declares the token refresh call, which posts a RefreshTokenRequest and returns an AuthResponse.
 * Unlike most services, it sends no Authorization marker header.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.RefreshTokenRequest
import com.belvovia.belvovia.data.network.model.response.AuthResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenService {
    @POST("/v1/auth/refresh/")
    suspend fun refresh(
        @Body refreshTokenRequest: RefreshTokenRequest
    ): Response<AuthResponse>
}
