/*
 * Turns a chat preview response into the domain ChatPreview, flattening its chat users to their
 * ids and its last message to text and time.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.ChatPreviewResponse
import com.belvovia.belvovia.domain.model.ChatPreview
import com.belvovia.belvovia.domain.model.ChatType
import com.belvovia.core.extensions.intOrZero

object ChatPreviewMapper : Mapper<ChatPreviewResponse, ChatPreview> {
    /**
     * Missing name or description become empty strings; with no last message both last-message
     * fields stay null, and allUsersId keeps the order of chatUsers.
     */
    override fun map(t: ChatPreviewResponse) = ChatPreview(
        id = t.id,
        type = ChatType.byId(t.type),
        currentUserId = t.userId.intOrZero(),
        allUsersId = t.chatUsers.map { it.userId },
        name = t.name.orEmpty(),
        description = t.description.orEmpty(),
        lastMessageText = t.lastMessage?.text,
        lastMessageTime = t.lastMessage?.time,
    )
}
