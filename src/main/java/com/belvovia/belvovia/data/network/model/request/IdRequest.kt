/*
 * A request body holding a single integer id and nothing else.
 */
package com.belvovia.belvovia.data.network.model.request

data class IdRequest(
    val id: Int
)
