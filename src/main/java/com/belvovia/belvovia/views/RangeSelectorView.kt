/*
 * Shows two handles that split its width into a range, with each end given as a fraction from 0 to
 * 1. Each touch moves whichever handle's centre is nearer the finger, by setting that handle's
 * start or end margin. The move is accepted only if the handles keep a minimum gap. Each accepted
 * move updates currentRange and then passes the new pair to onRangeChanged.
 */
package com.belvovia.belvovia.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvovia.belvovia.databinding.ViewRangeSelectorBinding
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class RangeSelectorView(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * The layout is inflated here, before the binding property below is initialised, because
     * Kotlin runs initialisers and init blocks in order.
     */
    init {
        LayoutInflater.from(context).inflate(com.belvovia.belvovia.R.layout.view_range_selector, this)
    }

    private val selectors = ViewRangeSelectorBinding.bind(this)
    private var touchOffset = 0f
    private var touchX = 0f

    var onRangeChanged: (Pair<Float, Float>) -> Unit = {}
    var currentRange: Pair<Float, Float> = DEFAULT_RANGE

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Records the gap between local and screen x at touch-down. Moves then rebuild
                    // local x as rawX plus this gap, which stays correct as long as the view does
                    // not move.
                    touchOffset = event.x - event.rawX
                    touchX = event.x
                }
                MotionEvent.ACTION_MOVE -> {
                    touchX = event.rawX + touchOffset
                }
            }
        }

        // This runs for every event, including UP, using the last touchX. When the two distances
        // are equal, the end handle is chosen.
        val startDistance = abs(touchX - startSelectorCenter)
        val endDistance = abs(touchX - endSelectorCenter)
        if (startDistance < endDistance) {
            // The finger's x is turned into a fraction; for example, x 150 on a 600 px view gives
            // 0.25. Negative values are clamped to 0.
            val newStart = max(0f, touchX / measuredWidth)
            // The start handle moves only if at least one start-handle width remains before the
            // end handle.
            if (selectors.endSelector.x - touchX >= selectors.startSelector.measuredWidth) {
                leftNewStart(newStart)
                onRangeChanged((newStart to currentRange.second).also { currentRange = it })
            }
        } else {
            val newEnd = min(touchX / measuredWidth, 1f)
            // The end handle moves only if the finger is at least both handle widths to the right
            // of the start handle's left edge.
            if (touchX - selectors.startSelector.x >= with(selectors) { startSelector.measuredWidth + endSelector.measuredWidth }) {
                leftNewEnd(newEnd)
                onRangeChanged((currentRange.first to newEnd).also { currentRange = it })
            }
        }
        return true
    }

    private fun leftNewStart(newStart: Float) {
        // A fraction becomes a margin in pixels; for example, 0.25 on 600 px gives a 150 px start
        // margin. Assigning the layout params again triggers a new layout.
        val margin = (newStart * measuredWidth).roundToInt()
        (selectors.startSelector.layoutParams as? MarginLayoutParams)?.let { params ->
            params.marginStart = margin
            selectors.startSelector.layoutParams = params
        }
    }

    private fun leftNewEnd(newEnd: Float) {
        // The end margin is measured from the right; for example, 0.75 on 600 px gives
        // (1−0.75)·600 = 150 px.
        val margin = ((1f - newEnd) * measuredWidth).roundToInt()
        (selectors.endSelector.layoutParams as? MarginLayoutParams)?.let { params ->
            params.marginEnd = margin
            selectors.endSelector.layoutParams = params
        }
    }

    /**
     * Handle centre in this view's coordinates. The half width uses integer division before it is
     * added to the float x.
     */
    private val startSelectorCenter: Float
        get() = selectors.startSelector.x + selectors.startSelector.measuredWidth / 2

    private val endSelectorCenter: Float
        get() = selectors.endSelector.x +
            selectors.endSelector.measuredWidth / 2

    companion object {
        val DEFAULT_RANGE = 0f to 1f
    }
}
