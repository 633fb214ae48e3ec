/*
 * Reads daily progress and posts daily goals through DailyActivityService. Each call is wrapped in
 * makeApiCall and checked with analyzeResponse. The repository keeps no state, so the two calls do
 * not depend on the order they are made in.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.DailyGoalsRequest
import com.belvovia.belvovia.data.network.model.response.DailyProgressResponse
import com.belvovia.belvovia.data.network.service.DailyActivityService
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall
import okhttp3.ResponseBody

class DailyActivityRepository(private val service: DailyActivityService) {
    /**
     * The date string goes to the service as is, and its format is not checked here.
     */
    suspend fun getDailyProgress(date: String): Result<DailyProgressResponse> = makeApiCall {
        service.getDailyProgress(date).analyzeResponse()
    }

    /**
     * Goals are sent with postDailyGoals, and the reply is typed as ResponseBody.
     */
    suspend fun setDailyGoals(request: DailyGoalsRequest): Result<ResponseBody> = makeApiCall {
        service.postDailyGoals(request).analyzeResponse()
    }
}
