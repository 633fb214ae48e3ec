/*
 * Acts as a draw block that fills the whole DrawScope with a rounded rectangle in the given color.
 * It draws exactly what the first canvas draws, 50-pixel radii included, and differs from it only
 * in the color it receives.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class ManualTrainingProgressSecondCanvas(
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRoundRect(
            color = color,
            cornerRadius = CornerRadius(50f, 50f),
        )
    }
}
