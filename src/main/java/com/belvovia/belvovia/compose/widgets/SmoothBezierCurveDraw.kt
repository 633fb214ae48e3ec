package com.belvovia.belvovia.compose.widgets

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class SmoothBezierCurveDraw(
  private val color: Color,
  private val points: List<Offset>
) : (DrawScope) -> Unit {
  override fun invoke(drawScope: DrawScope) {
    val path = Path()
    // first() throws on an empty list. With one or two points the loop never runs, so the path is
    // only the closing line to the last point.
    path.moveTo(points.first().x, points.first().y)

    // Each interior point bends one segment, which ends at the midpoint towards the next point.
    for (i in 1 until points.size - 1) {
      val prevPoint = points[i - 1]
      val currentPoint = points[i]
      val nextPoint = points[i + 1]

      // Midpoints of neighbouring points act as segment ends; (0,0) and (10,4) give (5,2).
      val controlPoint1 = Offset(
        (prevPoint.x + currentPoint.x) / 2, (prevPoint.y + currentPoint.y) / 2
      )
      val controlPoint2 = Offset(
        (currentPoint.x + nextPoint.x) / 2, (currentPoint.y + nextPoint.y) / 2
      )

      path.quadraticTo(currentPoint.x, currentPoint.y, controlPoint2.x, controlPoint2.y)
    }
    path.lineTo(points.last().x, points.last().y)

    drawScope.drawPath(
      path = path,
      color = color,
      style = Stroke(width = 5f, cap = StrokeCap.Round)
    )
  }
}
