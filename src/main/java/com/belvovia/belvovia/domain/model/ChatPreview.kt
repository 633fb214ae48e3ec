/*
 * Summarizes one chat for a list: its kind, member ids, name, and the latest message text and
 * time, both of which may be null.
 */
package com.belvovia.belvovia.domain.model

data class ChatPreview(
    val id: Int,
    val type: ChatType,
    val currentUserId: Int,
    val allUsersId: List<Int>,
    val name: String,
    val description: String,
    val lastMessageText: String?,
    val lastMessageTime: String?
)
