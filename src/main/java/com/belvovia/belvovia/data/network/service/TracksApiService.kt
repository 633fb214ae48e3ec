/*
 * Declares the tracker API calls for tracks: fetching, uploading, updating, trimming and deleting
 * a track, reading its records and segment analytics, and looking up elevation. Instead of the
 * Authorization marker header, each method takes the header's full value as a token argument, so
 * the caller must supply it on every call. Track ids are strings that Retrofit URL-encodes into
 * the path.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.SaveTrackRequest
import com.belvovia.belvovia.data.network.model.request.TrimTrackRequest
import com.belvovia.belvovia.data.network.model.request.UpdateTrackRequest
import com.belvovia.belvovia.data.network.model.request.UpdateTrainingRequest
import com.belvovia.belvovia.data.network.model.response.AnalyticsRecordResponse
import com.belvovia.belvovia.data.network.model.response.ElevationResponse
import com.belvovia.belvovia.data.network.model.response.SaveTrackResponse
import com.belvovia.belvovia.data.network.model.response.TrackApiResponse
import com.belvovia.belvovia.data.network.model.response.TrackSegmentResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TracksApiService {

    @GET("tracker-api/v1/track/{id}")
    suspend fun getTrack(
        @Path("id") id: String,
        @Header("Authorization") token: String
    ): Response<TrackApiResponse>

    /**
     * The deletion reply is left as a raw ResponseBody, so callers check only its status.
     */
    @DELETE("tracker-api/v1/track/{id}")
    suspend fun deleteTrack(
        @Path("id") id: String,
        @Header("Authorization") token: String,
    ): Response<ResponseBody>

    /**
     * The new track's id comes back in SaveTrackResponse, which updateTrack also returns.
     */
    @POST("tracker-api/v1/track")
    suspend fun uploadTrack(
        @Body trackRequest: SaveTrackRequest,
        @Header("Authorization") token: String,
    ): Response<SaveTrackResponse>

    @PUT("tracker-api/v1/track/{id}")
    suspend fun updateTrack(
		@Path("id") id: String,
		@Body trackRequest: UpdateTrackRequest,
		@Header("Authorization")token: String
    ): Response<SaveTrackResponse>

    /**
     * Targets the same track path as updateTrack but sends an UpdateTrainingRequest body. The
     * leading slash resolves it from the host root, and the reply type Any carries no model.
     */
    @PUT("/tracker-api/v1/track/{id}")
    suspend fun updateTrackMediaBelvovia(
        @Path("id") id: String,
        @Body request: UpdateTrainingRequest,
        @Header("Authorization") token: String,
    ): Response<Any>

    @GET("tracker-api/v1/track/{id}/records")
    suspend fun getTrackRecords(
		@Path("id") id: String,
		@Header("Authorization") token: String
    ): Response<List<AnalyticsRecordResponse>>

    @GET("tracker-api/v1/track/{id}/analytics")
    suspend fun getTrackSegments(
		@Path("id") id: String,
		@Header("Authorization") token: String
    ): Response<List<TrackSegmentResponse>>

    /**
     * Returns the track as it stands after trimming, in the same model as getTrack.
     */
    @POST("tracker-api/v1/track/{id}/trim")
    suspend fun trimTrack(
        @Path("id") id: String,
        @Body request: TrimTrackRequest,
        @Header("Authorization") token: String
    ): Response<TrackApiResponse>

    /**
     * All locations go into a single query value, so the caller must format them into one string
     * before the call.
     */
    @GET("tracker-api/v1/elevation")
    suspend fun getElevation(
        @Query("locations") locations: String,
        @Header("Authorization") token: String
    ): Response<ElevationResponse>
}
