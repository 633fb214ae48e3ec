/*
 * Packs one RatingChallengeWidget call into an object whose composable invoke repeats it. The
 * step-team click ignores its own input and passes the captured rating to onSelect.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.model.response.RatingModel

/**
 * Captures everything RatingChallengeWidget needs, including index, so a redraw repeats the same
 * call.
 */
internal class RatingChallengeWidgetRestart(private val response: ChallengeDetailsResponse, private val rating: RatingModel, private val index: Int, private val onSelect: (RatingModel) -> Unit) {
    @Composable
    operator fun invoke() {
        RatingChallengeWidget(challengeDetailsResponse = response, rating = rating, infoIndex = index, onStepChallengeTeamClick = { onSelect(rating) })
    }
}
