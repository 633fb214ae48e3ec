package gesture

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Turns flings into swipes in one of four directions; the larger of the two moves decides the
 * direction, and moves or speeds under 100 are ignored.
 */
abstract class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {

    abstract fun onSwipeUp()

    abstract fun onSwipeLeft()

    abstract fun onSwipeRight()

    abstract fun onSwipeDown()

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val start = e1 ?: return false
        val diffX = e2.x - start.x
        val diffY = e2.y - start.y
        if (abs(diffX) > abs(diffY)) {
            if (abs(diffX) < SWIPE_THRESHOLD || abs(velocityX) < SWIPE_VELOCITY_THRESHOLD) return false
            if (diffX > 0) onSwipeRight() else onSwipeLeft()
        } else {
            if (abs(diffY) < SWIPE_THRESHOLD || abs(velocityY) < SWIPE_VELOCITY_THRESHOLD) return false
            if (diffY > 0) onSwipeDown() else onSwipeUp()
        }
        return true
    }

    private companion object {
        const val SWIPE_THRESHOLD = 100
        const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
