/*
 * Request body carrying comment content for an entity given by type and id, with reply_to_id sent
 * as a string.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class CommentItemRequest(
    @SerializedName("entity_type") val entityType: String,
    @SerializedName("entity_id") val entityId: Int,
    @SerializedName("content") val content: String,
    @SerializedName("reply_to_id") val replyToId: String
)
