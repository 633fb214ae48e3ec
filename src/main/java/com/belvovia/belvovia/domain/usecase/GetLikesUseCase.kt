/*
 * Declares a like use case that holds a like repository and has no body.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.LikeRepository

class GetLikesUseCase(private val likeRepository: LikeRepository)
