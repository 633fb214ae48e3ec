/*
 * Declares feed calls: a filtered, paged feed, plus reading, creating, updating and deleting a
 * single post. Feed pages arrive as a DataResponse wrapping a PagingResponse. Create and update
 * decode straight into the domain FeedWidgetModel.Post. All calls send the fixed Authorization
 * header.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.CreatePostRequest
import com.belvovia.belvovia.data.network.model.response.FeedItem
import com.belvovia.belvovia.data.network.model.response.FeedResponse
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.core.data.network.DataResponse
import com.belvovia.core.data.network.PagingResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FeedService {
    /**
     * Null filters are omitted. Each list element becomes its own repeated parameter, so userIds
     * ["3","7"] sends user_ids[]=3&user_ids[]=7. An empty list adds no parameter.
     */
    @GET("v1/feed/index/")
    @Headers("Authorization: required")
    suspend fun getFeed(
        @Query("page")
        page: Int,
        @Query("event_id")
        eventId: String?,
        @Query("extra_filter")
        extraFilter: String?,
        @Query("search")
        search: String?,
        @Query("user_ids[]")
        userIds: List<String>?,
        @Query("sport_ids[]")
        sportIds: List<String>?,
        @Query("club_ids[]")
        clubIds: List<String>?,
        @Query("types[]")
        types: List<String>?,
    ): Response<DataResponse<PagingResponse<FeedResponse>>>

    /**
     * Decodes the body directly into the post variant of FeedItem.
     */
    @GET("v1/feed/{id}")
    @Headers("Authorization: required")
    suspend fun getPost(
        @Path("id")
        id: Int,
    ): Response<FeedItem.PostFeedType>

    @DELETE("v1/feed/{id}")
    @Headers("Authorization: required")
    suspend fun deletePost(@Path("id") id: Int): Response<Any>

    /**
     * Updates an existing post with POST to its id path, reusing the creation request type.
     */
    @POST("v1/feed/{id}")
    @Headers("Authorization: required")
    suspend fun updatePost(@Path("id") id: Int, @Body request: CreatePostRequest?): Response<FeedWidgetModel.Post>

    @POST("v1/feed")
    @Headers("Authorization: required")
    suspend fun createPost(@Body request: CreatePostRequest): Response<FeedWidgetModel.Post>
}
