package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.ChatsRepository

class ChatsUseCase2(
    private val chatsRepository: ChatsRepository
)
