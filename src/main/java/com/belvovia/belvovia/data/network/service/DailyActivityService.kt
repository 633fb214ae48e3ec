/*
 * Declares the daily activity calls: reading progress for one date and posting daily goals. Both
 * send the fixed Authorization header.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.DailyGoalsRequest
import com.belvovia.belvovia.data.network.model.response.DailyProgressResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface DailyActivityService {

    /**
     * The date goes into the query as the caller formats it; no conversion happens here.
     */
    @GET("v1/daily-activity/progress")
    @Headers("Authorization: required")
    suspend fun getDailyProgress(@Query("date") date: String): Response<DailyProgressResponse>

    @POST("v1/daily-activity/goal")
    @Headers("Authorization: required")
    suspend fun postDailyGoals(@Body request: DailyGoalsRequest): Response<ResponseBody>

}
