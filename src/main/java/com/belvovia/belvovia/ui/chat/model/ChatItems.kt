package com.belvovia.belvovia.ui.chat.model

import com.belvovia.belvovia.domain.model.ChatType

/**
 * Rows of the chat screen: messages of the other member, own messages and day separators.
 */
sealed class BaseChatItem

data class ChatMessageItem(
    val name: String?,
    val text: String,
    val timestamp: String,
    val imageUrl: String,
    val showIcon: Boolean
) : BaseChatItem()

data class ChatMyMessageItem(
    val text: String,
    val timestamp: String,
    val isRead: Boolean,
    val showIcon: Boolean
) : BaseChatItem()

data class ChatDateItem(val date: String) : BaseChatItem()

/**
 * One row of the chats list.
 */
data class ChatUiModel(
    val id: Int,
    val type: ChatType,
    val name: String,
    val lastMessageText: String?,
    val lastMessageTime: String?,
    val avatar: String?
)
