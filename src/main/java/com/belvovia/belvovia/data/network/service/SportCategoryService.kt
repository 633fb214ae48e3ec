/*
 * Declares one GET that returns the sport categories as a paged response, with no paging
 * parameters and no Authorization marker header.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.response.SportCategoryResponse
import com.belvovia.core.data.network.PagingResponse
import retrofit2.Response
import retrofit2.http.GET

interface SportCategoryService {

    @GET("/v1/sport-category")
    suspend fun getSportCategories(): Response<PagingResponse<SportCategoryResponse>>
}
