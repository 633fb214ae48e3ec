/*
 * Holds a rating model and, when invoked in composition, draws RatingPlaceWidget with it.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingModel

internal class RatingPlaceWidgetRestart(private val rating: RatingModel) {
    @Composable
    operator fun invoke() {
        RatingPlaceWidget(rating = rating)
    }
}
