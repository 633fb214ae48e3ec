/*
 * Pairs each tournament status constant with a fixed integer code, zero through six.
 */
package com.belvovia.belvovia.domain.model

enum class TournamentStatus(val status: Int) {
    REMOVED(0),
    REGISTERING(1),
    ACTIVE_REGISTERING(2),
    ACTIVE(3),
    FINISHED(4),
    FINISHED_SUMMED_UP(5),
    REGISTRATION_COMPLETED(6)
}
