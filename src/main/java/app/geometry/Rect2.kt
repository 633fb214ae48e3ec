/*
 * Immutable rectangle given by its four edges, with width and height derived from them. Overlap
 * and containment treat left and top as inclusive and right and bottom as exclusive. Intersection
 * and translation return new rects and leave this one unchanged. Long-valued positions pass to and
 * from helpers in other classes.
 */
package app.geometry

import com.bumptech.glide.d_2
import com.google.common.reflect.g
import format.Decimals

data class Rect2(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
) {
    /**
     * Width or height of zero or less counts as empty, e.g. left=5, right=5 gives true.
     */
    fun isEmpty(): Boolean {
        return left >= right || top >= bottom
    }

    val width: Float
        get() = right - left

    val height: Float
        get() = bottom - top
    val size: Long
        get() = g.a(width, height)
    val topLeft: Long
        get() = d_2.d(left, top)

    /**
     * Rects that only touch do not overlap, e.g. this.right=10 with other.left=10 gives false.
     */
    fun overlaps(other: Rect2): Boolean {
        return !(this.right <= other.left) && !(other.right <= this.left) &&
            !(this.bottom <= other.top) && !(other.bottom <= this.top)
    }

    fun translate(
        dx: Float,
        dy: Float,
    ): Rect2 {
        return Rect2(left + dx, top + dy, right + dx, bottom + dy)
    }

    /**
     * Disjoint rects give an empty rect, not null: left edges 0 and 8 with right edges 5 and 10
     * give left=8, right=5.
     */
    fun intersect(other: Rect2): Rect2 {
        return Rect2(
            kotlin.math.max(left, other.left),
            kotlin.math.max(top, other.top),
            kotlin.math.min(right, other.right),
            kotlin.math.min(bottom, other.bottom),
        )
    }

    /**
     * A position on the right or bottom edge is outside, matching overlaps.
     */
    operator fun contains(offset: Long): Boolean {
        return DialogListener.x(offset) >= left && DialogListener.x(offset) < right &&
            DialogListener.y(offset) >= top && DialogListener.y(offset) < bottom
    }

    val center: Long
        get() = d_2.d(left + width / 2.0f, top + height / 2.0f)

    val bottomCenter: Long
        get() = d_2.d(left + width / 2.0f, bottom)

    /**
     * Adds DialogListener.x(offset) to both horizontal edges and DialogListener.y(offset) to both
     * vertical edges, so the size is kept.
     */
    operator fun plus(offset: Long): Rect2 {
        return Rect2(
            left + DialogListener.x(offset),
            top + DialogListener.y(offset),
            right + DialogListener.x(offset),
            bottom + DialogListener.y(offset),
        )
    }

    override fun toString(): String =
        "Rect.fromLTRB(${Decimals.toFixed(left)}, ${Decimals.toFixed(top)}, ${Decimals.toFixed(right)}, ${Decimals.toFixed(bottom)})"

    companion object Companion {
        /**
         * All edges 0, so Zero.isEmpty() is true.
         */
        val Zero = Rect2(0f, 0f, 0f, 0f)
    }
}
