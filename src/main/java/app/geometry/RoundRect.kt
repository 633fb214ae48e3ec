/*
 * Rectangle with a Long-valued radius for each corner, all defaulting to Radius.Zero and read
 * through the Radius helpers. Width and height come from the edges, as in Rect2. toString picks
 * the shortest text that still describes the corners. Zero uses zero edges and one radius for
 * every corner.
 */
package app.geometry

import format.Decimals
import packing.FloatPair

data class RoundRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val topLeftRadius: Long = Radius.Zero,
    val topRightRadius: Long = Radius.Zero,
    val bottomRightRadius: Long = Radius.Zero,
    val bottomLeftRadius: Long = Radius.Zero,
) {
    val width: Float get() = right - left
    val height: Float get() = bottom - top

    /**
     * Three forms: a single radius when all corners agree and their x equals their y, separate x
     * and y when the corners agree but the axes differ, and otherwise each corner's own
     * description.
     */
    override fun toString(): String {
        val offsets =
            "${Decimals.toFixed(left)}, ${Decimals.toFixed(top)}, ${Decimals.toFixed(right)}, ${Decimals.toFixed(bottom)}"
        // Compares neighbouring corners in a chain, so all four must agree.
        val isUniform =
            Radius.equal(topLeftRadius, topRightRadius) &&
                Radius.equal(topRightRadius, bottomRightRadius) &&
                Radius.equal(bottomRightRadius, bottomLeftRadius)
        if (isUniform) {
            val radiusPx = Radius.x(topLeftRadius)
            if (radiusPx == Radius.y(topLeftRadius)) {
                return "RoundRect(rect=$offsets, radius=${Decimals.toFixed(radiusPx)})"
            }
            return "RoundRect(rect=$offsets, x=${Decimals.toFixed(radiusPx)}, y=${Decimals.toFixed(Radius.y(topLeftRadius))})"
        }
        return "RoundRect(rect=$offsets, " +
            "topLeft=${Radius.describe(topLeftRadius)}, topRight=${Radius.describe(topRightRadius)}, " +
            "bottomRight=${Radius.describe(bottomRightRadius)}, bottomLeft=${Radius.describe(bottomLeftRadius)})"
    }

    companion object Companion {
        /**
         * Rebuilds a radius with FloatPair.pack from Radius.Zero's x and y and gives it to all
         * four corners.
         */
        val Zero =
            FloatPair.pack(Radius.x(Radius.Zero), Radius.y(Radius.Zero)).let { radius ->
                RoundRect(
                    left = 0f,
                    top = 0f,
                    right = 0f,
                    bottom = 0f,
                    topLeftRadius = radius,
                    topRightRadius = radius,
                    bottomRightRadius = radius,
                    bottomLeftRadius = radius,
                )
            }
    }
}
