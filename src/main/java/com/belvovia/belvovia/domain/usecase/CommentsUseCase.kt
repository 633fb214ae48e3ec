package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.CommentsRepository

class CommentsUseCase(
    private val commentsRepository: CommentsRepository
)
