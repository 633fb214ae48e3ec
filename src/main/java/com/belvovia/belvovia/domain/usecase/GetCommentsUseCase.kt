/*
 * Fetches one page of comments for the given id and query and maps each item to a comment item; a
 * null list stays null.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.CommentItemMapper
import com.belvovia.belvovia.data.network.repository.CommentsRepository
import com.belvovia.core.data.network.map

class GetCommentsUseCase(private val commentsRepository: CommentsRepository) {
    suspend operator fun invoke(id: Int, query: String, page: Int) =
        commentsRepository.getComments(id ,query, page).map { it?.map {  CommentItemMapper.map(it)} }
}
