/*
 * Composable invoke that renders RatingSummaryWidget with only the EVENT type, so any other
 * parameters fall back to the widget's declared defaults.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse

internal class RatingSummaryPreviewContent(val changed: Int) {
    @Composable
    operator fun invoke() {
        RatingSummaryWidget(
            type = RatingSummaryResponse.RatingSummaryType.EVENT
        )
    }
}
