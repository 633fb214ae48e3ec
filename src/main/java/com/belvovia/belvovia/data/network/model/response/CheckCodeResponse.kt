/*
 * Pairs nullable string type and status with a TournamentDetailsResponse event.
 */
package com.belvovia.belvovia.data.network.model.response

data class CheckCodeResponse(
    val type: String?,
    val event: TournamentDetailsResponse?,
    val status: String?
)
