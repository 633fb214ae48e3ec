/*
 * Passes a token, which may be null, and a chat request straight to the chats repository and
 * returns what createChat returns.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.model.request.CreateChatRequest
import com.belvovia.belvovia.data.network.repository.ChatsRepository

class CreateChatUseCase(
    private val chatsRepository: ChatsRepository
) {
    suspend fun createChat(token: String?, request: CreateChatRequest) = chatsRepository.createChat(token, request)
}
