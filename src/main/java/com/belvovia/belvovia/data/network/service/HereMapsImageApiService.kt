/*
 * Declares one call that requests a route image from a map rendering endpoint and returns the
 * image bytes as a streamed body.
 */
package com.belvovia.belvovia.data.network.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

interface HereMapsImageApiService {

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("route")
    @Streaming
    suspend fun getImage(
        @Query("apiKey") apiKey: String = "YOUR_HERE_API_KEY",
        @Query("lc") lineColor: String = "ffff0000",
        @Query("lw") lineWidth: Int = 6,
        @Query("ppi") ppi: String = "250",
        @Query("w") width: Int = 650,
        @Query("h") height: Int = 440,
        @Query("ml") mapLanguage: String = "eng",
        @Field("r") route: String
    ): Response<ResponseBody>
}
