/*
 * Declares one call that posts a list of daily fitness records in a single request, with the fixed
 * Authorization header.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.FitDailyDataRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface FitDataService {
    /**
     * The whole list is serialized as one JSON array body.
     */
    @POST("v1/google-fit/daily-activity")
    @Headers("Authorization: required")
    suspend fun sendFitDailyData(@Body request: List<FitDailyDataRequest>): Response<Any>
}
