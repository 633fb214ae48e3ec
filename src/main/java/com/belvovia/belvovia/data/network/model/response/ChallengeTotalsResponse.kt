/*
 * Count, total and average figures, each parsed as a whole number.
 */
package com.belvovia.belvovia.data.network.model.response

data class ChallengeTotalsResponse(
    val count: Int,
    val total: Int,
    val average: Int,
)
