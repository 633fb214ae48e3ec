/*
 * Draws RatingChallengeSecondWidget from stored challenge details and a rating, and wires the team
 * click back to a selection callback.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.model.response.RatingModel

internal class RatingChallengeSecondWidgetRestart(private val response: ChallengeDetailsResponse, private val rating: RatingModel, private val onSelect: (RatingModel) -> Unit) {
    @Composable
    operator fun invoke() {
        // The team-click lambda always reports the rating captured here to onSelect, so each click
        // refers to this widget's own rating.
        RatingChallengeSecondWidget(challengeDetailsResponse = response, rating = rating, onStepChallengeTeamClick = { onSelect(rating) })
    }
}
