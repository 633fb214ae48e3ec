/*
 * Exposes the chat endpoints of ChatService as suspend functions that return Result. Each method
 * forwards its arguments by name to one service call and runs analyzeResponse on the reply inside
 * makeApiCall. The repository keeps no state, so its methods can be called in any order. The token
 * is passed through unchanged and may be null.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.CreateChatRequest
import com.belvovia.belvovia.data.network.model.request.SendChatMessageRequest
import com.belvovia.belvovia.data.network.model.response.ChatInfoResponse
import com.belvovia.belvovia.data.network.model.response.ChatMessagesResponse
import com.belvovia.belvovia.data.network.model.response.ChatPreviewResponse
import com.belvovia.belvovia.data.network.service.ChatService
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class ChatsRepository(private val chatService: ChatService) {
    /**
     * Arguments are passed by name, so the offset and limit order here need not match the service
     * signature. Both values go through unchanged, with no check here for zero or negative values.
     */
    suspend fun getChats(
        token: String?,
        offset: Int,
        limit: Int
    ): Result<List<ChatPreviewResponse>> = makeApiCall {
        chatService.getChats(
            token = token,
            limit = limit,
            offset = offset
        ).analyzeResponse()
    }

    suspend fun getChatMessages(
        token: String?,
        chatId: Int
    ): Result<ChatMessagesResponse> = makeApiCall {
        // The limit is fixed at 100 and lastId is always null, so callers get no paging control
        // through this method; chatId is sent as id.
        chatService.getChatMessages(
            token = token,
            limit = 100,
            lastId = null,
            id = chatId
        ).analyzeResponse()
    }

    /**
     * The reply is typed as Any, so callers can tell success from failure but get no typed content
     * back.
     */
    suspend fun sendMessage(
        token: String?,
        request: SendChatMessageRequest
    ): Result<Any> = makeApiCall {
        chatService.sendMessage(
            token = token,
            request = request
        ).analyzeResponse()

    }

    suspend fun createChat(
        token: String?,
        request: CreateChatRequest
    ): Result<ChatInfoResponse> = makeApiCall {
        // Creating a chat calls the service's startChat, and the ChatInfoResponse it yields is
        // returned.
        chatService.startChat(
            token = token,
            request = request
        ).analyzeResponse()
    }

    suspend fun getChatInfo(
        token: String?,
        id: Int
    ): Result<ChatInfoResponse> = makeApiCall {
        chatService.getChatInfo(
            token = token,
            id = id
        ).analyzeResponse()
    }
}
