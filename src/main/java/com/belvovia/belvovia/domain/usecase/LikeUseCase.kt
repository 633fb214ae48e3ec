/*
 * Sends likes and reads the authors of likes through LikeRepository.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.model.request.LikeRequest
import com.belvovia.belvovia.data.network.repository.LikeRepository
import com.belvovia.belvovia.domain.model.ContentTypes

class LikeUseCase(
    private val likeRepository: LikeRepository,
) {

    /**
     * Builds the LikeRequest from the content type's title and the given id, and returns the
     * repository's result unchanged.
     */
    suspend fun like(values: ContentTypes, id: String) =
        likeRepository.like(LikeRequest(values.title, id))

    suspend fun getLikesAuthorsList(likeRequest: LikeRequest) =
        likeRepository.getLikesAuthorsList(likeRequest)

}
