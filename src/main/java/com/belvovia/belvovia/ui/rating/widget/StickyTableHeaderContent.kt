/*
 * Holds a title and subtitle and renders StickyTableHeader with them when called as a composable
 * lambda.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable

internal class StickyTableHeaderContent(
    private val title: String,
    private val subtitle: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StickyTableHeader(title, subtitle)
    }
}
