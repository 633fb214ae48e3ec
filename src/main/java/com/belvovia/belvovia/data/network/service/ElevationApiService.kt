/*
 * Declares one call that posts an ElevationRequest to a lookup endpoint and returns the parsed
 * ElevationResponse.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.ElevationRequest
import com.belvovia.belvovia.data.network.model.response.ElevationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ElevationApiService {
    /**
     * The relative path is appended to whatever base URL this service is built with.
     */
    @POST("api/v1/lookup")
    suspend fun getElevation(
        @Body request: ElevationRequest
    ): Response<ElevationResponse>
}
