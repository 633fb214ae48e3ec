/*
 * Declares one Retrofit user search returning a paged response, where a null searchText leaves the
 * search parameter out of the request.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.core.data.network.PagingResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface UserService {

    @GET("/v1/user/index")
    @Headers("Authorization: required")
    suspend fun getUsersBySearch(
        @Query("search") searchText: String?
    ): Response<PagingResponse<UserResponse>>
}
