/*
 * Holds an AbsoluteRatingSportsResponse and renders SportResults for it when called as a
 * composable lambda.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.AbsoluteRatingSportsResponse

internal class SportResultsContent(
    private val response: AbsoluteRatingSportsResponse
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SportResults(response)
    }
}
