/*
 * Declares the backend calls that change a user's activity records: edit, manual creation and
 * deletion. Each is a suspend function returning the Retrofit Response, so a non-2xx status does
 * not throw and callers must check isSuccessful themselves. Every call sends a fixed Authorization
 * header whose value is the text required.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.CreateManualTrainingRequest
import com.belvovia.belvovia.data.network.model.request.UpdateTrainingRequest
import com.belvovia.belvovia.data.network.model.response.CreatedTrackResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ActivityService {

    /**
     * Edits an existing activity with POST rather than PUT. The path has no leading slash, so
     * Retrofit appends it to the base URL's own path instead of resolving it from the host root.
     */
    @POST("v1/activity/{id}")
    @Headers("Authorization: required")
    suspend fun updateActivity(
        @Path("id") id: Int,
        @Body request: UpdateTrainingRequest,
    ): Response<ResponseBody>

    /**
     * Unlike the other two calls, this one converts the success body into CreatedTrackResponse.
     */
    @POST("v1/activity/create")
    @Headers("Authorization: required")
    suspend fun createManualTraining(
        @Body request: CreateManualTrainingRequest,
    ): Response<CreatedTrackResponse>

    @DELETE("v1/activity/{id}")
    @Headers("Authorization: required")
    suspend fun deleteActivity(
        @Path("id") id: Int,
    ): Response<ResponseBody>

}
