/*
 * Loads and posts comments through CommentsService, wrapping each call in makeApiCall. Listing
 * reads a page-numbered reply with analyzePagingResponse. Posting uses analyzeResponse and hands
 * back the raw ResponseBody. The class holds only the service and keeps no state between calls.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.CommentItemRequest
import com.belvovia.belvovia.data.network.model.response.CommentItemResponse
import com.belvovia.belvovia.data.network.service.CommentsService
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzePagingResponse
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall
import okhttp3.ResponseBody

class CommentsRepository(private val commentsService: CommentsService) {

    /**
     * Comments are sorted newest first through SORT_DATE_DESC. entityType and entityId go to the
     * service unchanged, and the result is read with analyzePagingResponse.
     */
    suspend fun getComments(page: Int, entityType: String, entityId: Int): Result<List<CommentItemResponse>> = makeApiCall {
        commentsService.getComments(
            page = page,
            entityType = entityType,
            entityId = entityId,
            sortType = SORT_DATE_DESC
        ).analyzePagingResponse()
    }

    /**
     * The request object is sent as given, and the caller reads any content from the ResponseBody
     * itself.
     */
    suspend fun uploadComment(commentItem: CommentItemRequest): Result<ResponseBody> = makeApiCall {
        commentsService.uploadComment(commentItem).analyzeResponse()
    }

    companion object {
        private const val SORT_DATE_ASC = "created_at"
        /**
         * Differs from SORT_DATE_ASC only by its leading minus, and it is the only value
         * getComments passes as sortType.
         */
        private const val SORT_DATE_DESC = "-created_at"
    }
}
