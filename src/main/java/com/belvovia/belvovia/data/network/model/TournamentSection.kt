/*
 * Fixed set of six tournament section constants, from REGISTRATION to RATING.
 */
package com.belvovia.belvovia.data.network.model

enum class TournamentSection {
    REGISTRATION, ACTIVE, PAST, OPEN, OWN, RATING
}
