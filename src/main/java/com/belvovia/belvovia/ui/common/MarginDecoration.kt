/*
 * Turns optional dimension resources into RecyclerView item offsets: a leading gap before the
 * first item, a gap between neighbours split in half on each side, and a trailing gap after the
 * last item. The orientation decides whether these gaps go on the top and bottom edges or on the
 * left and right edges. Each resource is resolved to pixels through the held context whenever an
 * offset pass needs it.
 */
package com.belvovia.belvovia.ui.common

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class MarginDecoration(
        private val context: Context,
        private val orientation: Orientation = Orientation.VERTICAL,
        @DimenRes private val firstSpacing: Int? = null,
        @DimenRes private val spacing: Int? = null,
        @DimenRes private val lastSpacing: Int? = null
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val isFirstItem = position == 0
        // With no adapter or an empty one this compares against -1, the value
        // getChildAdapterPosition returns as NO_POSITION, so a view without a position is treated
        // as the last item.
        val isLastItem = position == (parent.adapter?.itemCount ?: 0) - 1


        firstSpacing?.let {
            if (isFirstItem) {
                val dimen = context.resources.getDimensionPixelSize(it)
                if (orientation == Orientation.VERTICAL) {
                    outRect.top = dimen
                } else {
                    outRect.left = dimen
                }
            }
        }

        // Spacing between items is split in half on each neighbouring side
        spacing?.let {
            val dimen = context.resources.getDimensionPixelSize(it)
            if (isFirstItem) {
                if (orientation == Orientation.VERTICAL) {
                    outRect.bottom = dimen / 2
                } else {
                    outRect.right = dimen / 2
                }
            } else if (isLastItem) {
                if (orientation == Orientation.VERTICAL) {
                    outRect.top = dimen / 2
                } else {
                    outRect.left = dimen / 2
                }
            } else {
                if (orientation == Orientation.VERTICAL) {
                    outRect.bottom = dimen / 2
                    outRect.top = dimen / 2
                } else {
                    outRect.right = dimen / 2
                    outRect.left = dimen / 2
                }
            }
        }

        // This runs after the spacing block, so it replaces the last item's trailing half gap. In
        // a one-item list the item takes the first-item branch above, and this still overrides its
        // bottom or right edge.
        lastSpacing?.let {
            if (isLastItem) {
                val dimen = context.resources.getDimensionPixelSize(it)
                if (orientation == Orientation.VERTICAL) {
                    outRect.bottom = dimen
                } else {
                    outRect.right = dimen
                }
            }
        }

    }

    enum class Orientation {
        VERTICAL,
        HORIZONTAL
    }

}
