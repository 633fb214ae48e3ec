/*
 * Wraps a list of chat messages under the JSON key messages.
 */
package com.belvovia.belvovia.data.network.model.response

data class ChatMessagesResponse(
    val messages: List<ChatMessage>
)
