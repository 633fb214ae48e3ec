/*
 * Declares Retrofit calls for tracks, track media, daily activity and a training calendar. Each is
 * a suspend function returning Retrofit's Response, so HTTP error statuses reach the caller as
 * unsuccessful responses to check, not as exceptions. Every call sends the fixed header value
 * Authorization: required.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.UpdateTrainingRequest
import com.belvovia.belvovia.data.network.model.response.DailyActivityResponse
import com.belvovia.belvovia.data.network.model.response.ItemsResponse
import com.belvovia.belvovia.data.network.model.response.TrackResponse
import com.belvovia.belvovia.data.network.model.response.TrackStandingResponse
import com.belvovia.belvovia.data.network.model.response.TrainingsCalendarResponse
import com.belvovia.core.data.network.DataResponse
import com.belvovia.core.data.network.PagingResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TracksService {
    /**
     * The moderation filter name is already percent-encoded and marked encoded, so Retrofit sends
     * both the name and the moderationStatus value as given, and that value must already be
     * URL-safe. A null withEvents drops that parameter from the query. The leading slash resolves
     * the path from the host root, not under any path in the base URL.
     */
    @GET("/v1/track/{id}")
    @Headers("Authorization: required")
    suspend fun getTrackImported(
        @Path("id") id: Int,
        @Query("withEvents") withEvents: String?,
        @Query("_f%5BModerationStatus%5D", encoded = true) moderationStatus: String
    ): Response<DataResponse<TrackResponse>>

    /**
     * This is the same endpoint as getTracksImported, narrowed to one user by userId.
     */
    @GET("/v1/track")
    @Headers("Authorization: required")
    suspend fun getOtherUserTracksImported(
        @Query("page") page: Int,
        @Query("userId") userId: Int,
        @Query("_f%5BModerationStatus%5D", encoded = true) moderationStatus: String
    ): Response<DataResponse<ItemsResponse<TrackResponse>>>

    @GET("/v1/track")
    @Headers("Authorization: required")
    suspend fun getTracksImported(
        @Query("page") page: Int,
        @Query("_f%5BModerationStatus%5D", encoded = true) moderationStatus: String
    ): Response<DataResponse<ItemsResponse<TrackResponse>>>

    /**
     * Without a leading slash this path resolves relative to the base URL's path, unlike the three
     * track calls above.
     */
    @GET("v1/track/{track-id}/event-status/{event-id}")
    @Headers("Authorization: required")
    suspend fun getTrackStandingDetails(
        @Path("track-id") trackId: Int,
        @Path("event-id") eventId: Int
    ): Response<DataResponse<TrackStandingResponse>>

    @POST("v1/track/{id}/media")
    @Headers("Authorization: required")
    suspend fun updateMedia(
        @Path("id") id: Int,
        @Body request: UpdateTrainingRequest
    ): Response<Any>

    /**
     * A null userId or page is left out of the query.
     */
    @GET("v1/daily-activity")
    @Headers("Authorization: required")
    suspend fun getDailyActivity(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("user_id") userId: Int?,
        @Query("page") page: Int?,
    ): Response<PagingResponse<DailyActivityResponse>>

    @GET("v1/track/calendar")
    @Headers("Authorization: required")
    suspend fun getTrainingsCalendar(
        @Query("page") page: Int,
        @Query("per_page") pageSize: Int,
    ): Response<PagingResponse<TrainingsCalendarResponse>>
}
