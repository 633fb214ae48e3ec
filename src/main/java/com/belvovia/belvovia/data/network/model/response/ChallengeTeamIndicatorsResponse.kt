/*
 * One page of user indicators for a team, with paging meta, a target and totals.
 */
package com.belvovia.belvovia.data.network.model.response

import com.belvovia.core.data.network.MetaPagingResponse

data class ChallengeTeamIndicatorsResponse(
    val meta: MetaPagingResponse,
    val items: List<UserIndicatorResponse>,
    val target: Int,
    val totals: ChallengeTotalsResponse,
)
