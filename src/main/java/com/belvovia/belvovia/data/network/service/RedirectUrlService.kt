/*
 * Declares one authorized call that asks the server for a redirect target. The original URL is
 * passed as the url query parameter, which Retrofit URL-encodes.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.response.RedirectUrlResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface RedirectUrlService {

    @GET("/v1/redirect")
    @Headers("Authorization: required")
    suspend fun getRedirectUrl(@Query("url") url: String): Response<RedirectUrlResponse>
}
