package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import teamdetails.TeamDetails

/**
 * Renders TeamDetailsAdditionalData, the same as TeamDetailsAdditionalDataContent3.
 */
internal class TeamDetailsAdditionalDataContent1(
    private val teamDetails: TeamDetails
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TeamDetailsAdditionalData(teamDetails)
    }
}
