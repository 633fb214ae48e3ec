/*
 * Declares the chat calls: listing chats, reading a chat's info and messages, starting a chat and
 * sending a message. Instead of a fixed header, every call takes the Authorization value as an
 * argument. Retrofit leaves the header out when that argument is null. Paths are relative, so they
 * append to the base URL's own path.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.CreateChatRequest
import com.belvovia.belvovia.data.network.model.request.SendChatMessageRequest
import com.belvovia.belvovia.data.network.model.response.ChatInfoResponse
import com.belvovia.belvovia.data.network.model.response.ChatMessagesResponse
import com.belvovia.belvovia.data.network.model.response.ChatPreviewResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatService {

    /**
     * Paged by offset: limit is the page size and offset is how many chats to skip. For example,
     * limit 20 with offset 40 asks for the third page.
     */
    @GET("chat-api/chat/list")
    suspend fun getChats(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Header("Authorization") token: String?
    ): Response<List<ChatPreviewResponse>>

    @GET("chat-api/chat/{id}")
    suspend fun getChatInfo(
        @Path("id") id: Int,
        @Header("Authorization") token: String?
    ): Response<ChatInfoResponse>

    /**
     * Returns the created chat's info, giving the caller its id for the message calls.
     */
    @POST("chat-api/chat")
    suspend fun startChat(
        @Body request: CreateChatRequest,
        @Header("Authorization") token: String?
    ): Response<ChatInfoResponse>

    /**
     * Paged by message id: when lastId is null the last_id parameter is omitted, presumably giving
     * the newest page. Passing the last received id asks for the messages after it.
     */
    @GET("chat-api/chat/{id}/messages")
    suspend fun getChatMessages(
        @Path("id") id: Int,
        @Query("limit") limit: Int,
        @Query("last_id") lastId: Int?,
        @Header("Authorization") token: String?
    ): Response<ChatMessagesResponse>

    @POST("chat-api/messages")
    suspend fun sendMessage(
        @Body request: SendChatMessageRequest,
        @Header("Authorization") token: String?
    ): Response<Any>
}
