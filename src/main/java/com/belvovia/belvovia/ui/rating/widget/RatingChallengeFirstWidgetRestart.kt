/*
 * Keeps one rating model and, when invoked inside composition, draws RatingChallengeFirstWidget
 * for it.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingModel

internal class RatingChallengeFirstWidgetRestart(private val rating: RatingModel) {
    @Composable
    operator fun invoke() {
        RatingChallengeFirstWidget(rating = rating)
    }
}
