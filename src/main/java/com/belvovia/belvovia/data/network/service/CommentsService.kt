/*
 * Declares reading and posting comments on any entity, which is chosen by an entity type string
 * and an id. Listing is paged and sorted by the given sort key. Posting returns only the raw
 * response. Neither call sends the fixed Authorization header.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.CommentItemRequest
import com.belvovia.belvovia.data.network.model.response.CommentItemResponse
import com.belvovia.core.data.network.PagingResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CommentsService {

    /**
     * All four query values are non-null, so each is always present in the request.
     */
    @GET("/v1/comment/")
    suspend fun getComments(
        @Query("page") page: Int,
        @Query("entity_type") entityType: String,
        @Query("entity_id") entityId: Int,
        @Query("sort") sortType: String,
    ): Response<PagingResponse<CommentItemResponse>>

    @POST("/v1/comment/")
    suspend fun uploadComment(
        @Body commentItem: CommentItemRequest,
    ): Response<ResponseBody>

}
