/*
 * A RecyclerView that catches any Exception thrown by the base class during attach and touch
 * handling. The attach override simply stops, and the touch overrides report the event as not
 * consumed. onGenericMotionEvent always returns false, even when the base class handled the event.
 * The top fading edge is turned off by reporting zero strength.
 */
package com.belvovia.belvovia.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewFixed : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() =
        try {
            super.onAttachedToWindow()
        } catch (e: Exception) {
        }

    override fun onInterceptTouchEvent(e: MotionEvent) =
        try {
            super.onInterceptTouchEvent(e)
        } catch (e: Exception) {
            false
        }

    override fun onTouchEvent(e: MotionEvent?) =
        try {
            super.onTouchEvent(e)
        } catch (e: Exception) {
            false
        }

    override fun onGenericMotionEvent(event: MotionEvent?) =
        try {
            super.onGenericMotionEvent(event)
            // The base class result is discarded, so every generic motion event is reported as not
            // consumed.
            false
        } catch (e: Exception) {
            false
        }

    /**
     * A strength of 0 means no fade is drawn at the top edge.
     */
    override fun getTopFadingEdgeStrength(): Float {
        return 0.0f
    }
}
