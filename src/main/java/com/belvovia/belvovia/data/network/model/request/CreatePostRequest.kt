/*
 * Body for a new post, with text that may be null and a list of integer file ids.
 */
package com.belvovia.belvovia.data.network.model.request

data class CreatePostRequest(
    val text: String?,
    val files: List<Int>
)
