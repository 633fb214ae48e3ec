/*
 * Acts as a draw block that fills the whole DrawScope with a rounded rectangle in the given color.
 * The rectangle's corner radius is 50 pixels on both axes, so a bar up to 100 pixels tall gets
 * fully rounded ends.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class ManualTrainingProgressFirstCanvas(
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRoundRect(
            color = color,
            cornerRadius = CornerRadius(50f, 50f),
        )
    }
}
