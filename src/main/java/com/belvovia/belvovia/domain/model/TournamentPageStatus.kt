/*
 * Pairs each tournament page constant with its fixed string id.
 */
package com.belvovia.belvovia.domain.model

enum class TournamentPageStatus(val id: String) {
    REGISTERING("registration"),
    ACTIVE("active"),
    FINISHED("past")
}
