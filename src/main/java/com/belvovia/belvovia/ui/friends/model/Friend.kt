/*
 * A friend's id, display name and optional avatar.
 */
package com.belvovia.belvovia.ui.friends.model

data class Friend(
    val id: Int,
    val name: String,
    val avatar: String?
)
