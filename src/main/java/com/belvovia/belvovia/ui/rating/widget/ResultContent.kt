/*
 * Holds the layout, text, optional value and two colors stored as Long, and renders Result with
 * them when called as a composable lambda.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class ResultContent(
    private val modifier: Modifier,
    private val title: String,
    private val subtitle: String,
    private val value: Int?,
    private val backgroundColor: Long,
    private val contentColor: Long
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each Long is reinterpreted as ULong for Color's packed-value constructor, so it must
        // already hold Compose's packed color bits.
        Result(modifier, title, subtitle, value, Color(backgroundColor.toULong()), Color(contentColor.toULong()))
    }
}
