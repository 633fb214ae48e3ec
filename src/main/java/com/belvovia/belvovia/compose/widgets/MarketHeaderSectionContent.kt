package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable

/** Restart block that calls [MarketHeaderSection] again with the captured arguments. */
internal class MarketHeaderSectionContent(
    private val title: String, private val content: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Reruns with the title and callback captured at creation.
        MarketHeaderSection(title, content)
    }
}
