/*
 * Challenge query parameters; every field has a default, so a no-argument call works.
 */
package com.belvovia.belvovia.data.local.model

data class ChallengesRequestData(
    val page: Int = 0,
    val userId: Int? = null,
    val status: String? = null,
    val query: String = ""
)
