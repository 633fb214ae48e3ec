/*
 * Declares liking an entity and listing who liked it, as paged author records. Both send the fixed
 * Authorization header.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.LikeRequest
import com.belvovia.belvovia.data.network.model.response.LikeAuthorUserResponse
import com.belvovia.belvovia.data.network.model.response.LikeResponse
import com.belvovia.core.data.network.PagingResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface LikeService {
    /**
     * The server's LikeResponse is returned parsed for the caller to update its like state.
     */
    @Headers("Authorization: required")
    @POST("/v1/like/")
    suspend fun like(@Body likeRequest: LikeRequest): Response<LikeResponse>

    /**
     * Unlike the comment calls, the entity id is passed as a String, and no page parameter is
     * sent.
     */
    @Headers("Authorization: required")
    @GET("/v1/like/")
    suspend fun getLikesAuthorsList(
        @Query("entity_type") entityType: String,
        @Query("entity_id") entityId: String
    ): Response<PagingResponse<LikeAuthorUserResponse>>
}
