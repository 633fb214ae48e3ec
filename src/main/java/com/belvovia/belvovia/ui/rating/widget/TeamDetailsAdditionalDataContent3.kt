package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import teamdetails.TeamDetails

/**
 * Renders TeamDetailsAdditionalData, the same as TeamDetailsAdditionalDataContent1.
 */
internal class TeamDetailsAdditionalDataContent3(
    private val teamDetails: TeamDetails
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TeamDetailsAdditionalData(teamDetails)
    }
}
