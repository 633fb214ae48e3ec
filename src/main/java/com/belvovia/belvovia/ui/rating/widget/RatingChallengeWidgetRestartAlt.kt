/*
 * Holds one RatingChallengeWidget call as an object. Each composable invoke draws it again with
 * the stored response, rating and index, and a step-team click always hands onSelect the stored
 * rating.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.model.response.RatingModel

/**
 * Same body as RatingChallengeWidgetRestart; both redraw RatingChallengeWidget with the captured
 * index and arguments.
 */
internal class RatingChallengeWidgetRestartAlt(private val response: ChallengeDetailsResponse, private val rating: RatingModel, private val index: Int, private val onSelect: (RatingModel) -> Unit) {
    @Composable
    operator fun invoke() {
        RatingChallengeWidget(challengeDetailsResponse = response, rating = rating, infoIndex = index, onStepChallengeTeamClick = { onSelect(rating) })
    }
}
