/*
 * Draws a dashed outline of a rounded rectangle that covers the whole drawing area. It is a
 * function object, so it can be passed anywhere a DrawScope lambda is expected. Each call builds a
 * path from the scope's current size, makes a dashed stroke, then draws the path in the stored
 * colour.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

private class AdMediaButtonCanvasDraw(
    private val cornerRadius: Float,
    private val color: Color,
    private val strokeWidth: Float,
    private val dashIntervals: FloatArray
): (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // cornerRadius is read as dp and converted with the scope's density, so a value of 8
            // at density 2 gives a 16 px corner.
            val roundedCornerPx = cornerRadius.dp.toPx()

            // The path is rebuilt on every draw, so the outline follows size changes without
            // further work.
            val path = Path().apply {
                addRoundRect(
                    roundRect = RoundRect(
                        rect = Rect(
                            left = 0F,
                            top = 0F,
                            right = size.width,
                            bottom = size.height
                        ),
                        cornerRadius = CornerRadius(
                            x = roundedCornerPx,
                            y = roundedCornerPx
                        )
                    )
                )
            }
            // strokeWidth is converted from dp like the corner radius, but dashIntervals go to the
            // dash effect as pixel lengths, alternating on and off; phase 0 starts on the first
            // on-length.
            val stroke = Stroke(
                width = strokeWidth.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(dashIntervals, phase = 0f)
            )
            drawPath(
                path = path,
                color = color,
                style = stroke
            )
        }
    }

}
