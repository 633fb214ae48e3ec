/*
 * Click action that passes the rating's team id to onTeamClick, doing nothing when the team or id
 * is null.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingModel

internal class RatingTeamIdAction(
    private val onTeamClick: (Int) -> Unit,
    private val rating: RatingModel
) : Function0<Unit> {
    override fun invoke() {
        rating.team?.id?.let(onTeamClick)
    }
}
