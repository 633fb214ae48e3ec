/*
 * Declares the friend calls: listing friends, listing incoming requests and accepting one, and
 * adding and removing a friend. Adding and removing both send an IdRequest body. All calls use the
 * fixed Authorization header.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.IdRequest
import com.belvovia.belvovia.data.network.model.response.ProfileResponse
import com.belvovia.core.data.network.PagingResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FriendsService {
    /**
     * A null id or page is omitted from the query.
     */
    @GET("/v1/friend")
    @Headers("Authorization: required")
    suspend fun getFriends(
        @Query("id")
        id: Int?,
        @Query("page")
        page: Int?,
    ): Response<PagingResponse<ProfileResponse>>

    @GET("/v1/friend/incoming")
    @Headers("Authorization: required")
    suspend fun getIncomingFriends(
        @Query("page")
        page: Int?,
    ): Response<PagingResponse<ProfileResponse>>

    /**
     * The id is placed in the path and URL-encoded by Retrofit.
     */
    @POST("/v1/friend/incoming/{id}")
    @Headers("Authorization: required")
    suspend fun acceptRequest(
        @Path("id")
        id: String,
    ): Response<ResponseBody>

    // DELETE with a request body needs @HTTP, plain @DELETE does not allow a body
    @HTTP(method = "DELETE", path = "/v1/friend", hasBody = true)
    @Headers("Authorization: required")
    suspend fun deleteFriend(
        @Body
        request: IdRequest,
    ): Response<ResponseBody>

    /**
     * Adding a friend posts the same IdRequest to the same path that removal sends with DELETE.
     */
    @POST("/v1/friend")
    @Headers("Authorization: required")
    suspend fun addFriend(
        @Body
        request: IdRequest,
    ): Response<ResponseBody>

}
