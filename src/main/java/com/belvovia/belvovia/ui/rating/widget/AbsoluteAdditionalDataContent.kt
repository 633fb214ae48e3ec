/*
 * Holds an ExtraResponse and a text string, and when called as a composable lambda it renders
 * AbsoluteAdditionalData with them.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.ExtraResponse

internal class AbsoluteAdditionalDataContent(
    private val response: ExtraResponse,
    private val text: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AbsoluteAdditionalData(response, text)
    }
}
