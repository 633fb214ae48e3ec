/*
 * Holds one dated team statistic, with non-nullable total and average values.
 */
package com.belvovia.belvovia.data.network.model.response

data class TeamStatsResponse(
    val date: String,
    val total: Int,
    val average: Int,
)
