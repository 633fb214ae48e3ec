/*
 * Domain entry point for comments, which passes an upload request straight to CommentsRepository.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.model.request.CommentItemRequest
import com.belvovia.belvovia.data.network.repository.CommentsRepository

class CommentsUseCase(
    private val commentsRepository: CommentsRepository
) {
    /**
     * The repository's result is returned unchanged, and its type is inferred from uploadComment.
     */
    suspend fun uploadComment(request: CommentItemRequest) = commentsRepository.uploadComment(request)
}
