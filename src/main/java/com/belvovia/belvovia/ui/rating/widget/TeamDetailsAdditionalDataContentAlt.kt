/*
 * Wraps a team statistics list, which may be null, as a composable lambda taking no arguments;
 * every call draws TeamDetailsAdditionalData with that list.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingStatistics
import kotlinx.collections.immutable.ImmutableList

/**
 * Renders TeamDetailsAdditionalData, the same as TeamDetailsAdditionalDataContent.
 */
internal class TeamDetailsAdditionalDataContentAlt(
    private val teamDetails: ImmutableList<RatingStatistics>?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TeamDetailsAdditionalData(teamDetails)
    }
}
