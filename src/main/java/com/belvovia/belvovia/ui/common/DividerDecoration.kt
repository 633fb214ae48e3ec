/*
 * Draws a divider drawable under the RecyclerView's attached children. Each divider spans the
 * parent's width minus its left and right padding. When skipLast is true, the last attached child
 * gets no divider.
 */
package com.belvovia.belvovia.ui.common

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R

class DividerDecoration(val context: Context, val skipLast: Boolean = true) :
    RecyclerView.ItemDecoration() {
    /**
     * The drawable is resolved once on the first draw and then reused; if it resolves to null,
     * onDraw draws nothing.
     */
    val divider by lazy {
        return@lazy ContextCompat.getDrawable(context, R.drawable.shape_divider)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        divider?.let {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val dividerHeight = it.intrinsicHeight

            for (index in 0 until parent.childCount) {
                // This check uses the attached child count, not the adapter size, so mid-scroll
                // the last visible row loses its divider.
                if (index == parent.childCount - 1 && skipLast)
                    break

                val child: View = parent.getChildAt(index)
                val params = child.layoutParams as RecyclerView.LayoutParams

                // The divider starts below the child's bottom margin. For example, a bottom of
                // 200, a margin of 8 and a drawable height of 2 give bounds from 208 to 210.
                val top = child.bottom + params.bottomMargin
                val bottom = top + dividerHeight
                it.setBounds(left, top, right, bottom)
                it.draw(c)
            }
        }
    }
}
