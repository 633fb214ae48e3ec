/*
 * Text view capped at three lines that toggle switches to unlimited lines and back. isExpanded
 * mirrors the current state, and only toggle changes it.
 */
package com.belvovia.belvovia.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var isExpanded = false
        private set

    init {
        maxLines = COLLAPSED_LINES
    }

    fun toggle() {
        isExpanded = !isExpanded
        maxLines = if (isExpanded) Int.MAX_VALUE else COLLAPSED_LINES
    }

    private companion object {
        const val COLLAPSED_LINES = 3
    }
}
