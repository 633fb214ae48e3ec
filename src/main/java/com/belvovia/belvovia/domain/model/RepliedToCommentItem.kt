/*
 * Plain holder of nullable fields, each defaulting to null; as a non-data class it compares by
 * identity.
 */
package com.belvovia.belvovia.domain.model

class RepliedToCommentItem(
    val content: String? = null, val createdAt: String? = null, val entityId: Int? = null,
    val entityType: String? = null, val id: Int? = null, val userId: Int? = null,
    val commentUser: User? = null
)
