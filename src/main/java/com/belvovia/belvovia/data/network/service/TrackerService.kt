/*
 * Declares the calls that connect and disconnect a tracker, list the tracker names the server
 * offers, and list connected trackers either for the current user or for a given user id. Connect
 * and disconnect send the same request type, and every call carries the Authorization marker
 * header.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.ConnectTrackerRequest
import com.belvovia.belvovia.data.network.model.response.ConnectTrackerResponse
import com.belvovia.belvovia.data.network.model.response.TrackerListResponse
import com.belvovia.core.data.network.PagingResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface TrackerService {

    @Headers("Authorization: required")
    @POST("v1/tracker/connect")
    suspend fun connectTracker(@Body connectTrackerRequest: ConnectTrackerRequest): Response<ConnectTrackerResponse>

    /**
     * Only the status matters here, since the reply is a raw ResponseBody.
     */
    @Headers("Authorization: required")
    @POST("v1/tracker/disable")
    suspend fun disconnectTracker(@Body connectTrackerRequest: ConnectTrackerRequest): Response<ResponseBody>

    @GET("v1/tracker/available")
    @Headers("Authorization: required")
    suspend fun getAvailableTrackers(): Response<List<String>>

    /**
     * This call hits the same path as getConnected and adds only the userId query parameter.
     */
    @GET("v1/tracker")
    @Headers("Authorization: required")
    suspend fun getConnectedUser(@Query("userId") userId: Int): Response<PagingResponse<TrackerListResponse>>

    @GET("v1/tracker")
    @Headers("Authorization: required")
    suspend fun getConnected(): Response<PagingResponse<TrackerListResponse>>
}
