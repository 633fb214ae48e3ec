/*
 * Wraps the single token string returned by the response.
 */
package com.belvovia.belvovia.data.network.model.response

data class TokenResponse(
    val token: String
)
