/*
 * One page of per-team stats, with paging meta and the challenge target totals.
 */
package com.belvovia.belvovia.data.network.model.response

import com.belvovia.core.data.network.MetaPagingResponse

data class ChallengeTeamStatsResponse(
    val meta: MetaPagingResponse,
    val items: List<TeamStatsResponse>,
    val targets: ChallengeStatsTotalsResponse,
)
