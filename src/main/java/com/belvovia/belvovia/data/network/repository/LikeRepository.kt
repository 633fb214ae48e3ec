/*
 * Calls LikeService for the paged list of authors who liked an item and for the like action, each
 * wrapped in makeApiCall.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.LikeRequest
import com.belvovia.belvovia.data.network.service.LikeService
import com.belvovia.core.data.network.analyzePagingResponse
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class LikeRepository(
    private val likeService: LikeService
) {
    suspend fun getLikesAuthorsList(likeRequest: LikeRequest) = makeApiCall {
        analyzePagingResponse(
            likeService.getLikesAuthorsList(
                likeRequest.type,
                likeRequest.id
            )
        )
    }

    suspend fun like(likeRequest: LikeRequest) = makeApiCall {
        analyzeResponse(
            likeService.like(likeRequest)
        )
    }
}
