/*
 * Fetches the sport category list through the injected service. The raw response goes through
 * analyzePagingResponse inside a makeApiCall block, so callers get a Result that wraps a list of
 * SportCategoryResponse.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.response.SportCategoryResponse
import com.belvovia.belvovia.data.network.service.SportCategoryService
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzePagingResponse
import com.belvovia.core.data.network.makeApiCall

class SportCategoryRepository(
    private val sportCategoryService: SportCategoryService,
) {
    suspend fun getSportCategories(): Result<List<SportCategoryResponse>> = makeApiCall {
        analyzePagingResponse(
            sportCategoryService.getSportCategories()
        )
    }
}
