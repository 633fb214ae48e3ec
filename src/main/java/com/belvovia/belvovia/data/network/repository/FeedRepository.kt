/*
 * Forwards feed operations to FeedService: listing a page of the feed, and fetching, creating,
 * updating and deleting single posts. Every method runs inside makeApiCall, so failures come back
 * as a Result. The paged listing goes through analyzeDataResponse, while the single-post calls use
 * analyzeResponse. The repository keeps no state of its own, so its calls need no particular
 * order.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.CreatePostRequest
import com.belvovia.belvovia.data.network.model.response.FeedItem
import com.belvovia.belvovia.data.network.model.response.FeedResponse
import com.belvovia.belvovia.data.network.service.FeedService
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.core.data.network.PagingResponse
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeDataResponse
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class FeedRepository(
            private val feedService: FeedService,
) {

    /**
     * Null filters and null lists are passed to the service unchanged, and page chooses which page
     * of the PagingResponse is requested.
     */
    suspend fun getFeed(
        page: Int,
        eventId: String?,
        specialFilter: String?,
        search: String?,
        userIds: List<String>?,
        sportIds: List<String>?,
        clubIds: List<String>?,
        types: List<String>?
        ): Result<PagingResponse<FeedResponse>> = makeApiCall {
        analyzeDataResponse(
            feedService.getFeed(
                page,
                eventId,
                specialFilter,
                search,
                userIds,
                sportIds,
                clubIds,
                types
        ))
    }

    suspend fun getPost(id: Int): Result<FeedItem.PostFeedType> = makeApiCall {
        analyzeResponse(feedService.getPost(id))
    }

    suspend fun createPost(request: CreatePostRequest): Result<FeedWidgetModel.Post> = makeApiCall {
        analyzeResponse(feedService.createPost(request))
    }

    /**
     * The request may be null, and it is still passed through to the service as it is.
     */
    suspend fun updatePost(
        id: Int,
        request: CreatePostRequest?,
        ): Result<FeedWidgetModel.Post> = makeApiCall {
        analyzeResponse(feedService.updatePost(id, request))
    }

    /**
     * Returns Result<Any>, so callers get no typed body back after a deletion.
     */
    suspend fun deletePost(id: Int): Result<Any> = makeApiCall {
        analyzeResponse(feedService.deletePost(id))
    }
}
