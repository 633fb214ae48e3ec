/*
 * Applies pinch-zoom and drag panning to a separate AppCompatImageView, using touches that land on
 * this view rather than on the image. attachImageView builds a ScaleListener and a TouchListener
 * and hands them to a PinchZoomTouchListener with a gesture detector that wraps the supplied
 * SwipeGestureListener. Both listeners share a lambda that returns the image's screen rectangle as
 * captured at layout. computeBoundsOffset uses that rectangle to push the zoomed image's edges
 * back over it. Zoom is clamped to between 1x and 5x. Panning only works above 1.1x, and releasing
 * a drag animates the image back inside the captured rectangle. resetTransform and all gestures
 * have no effect until attachImageView has been called.
 */
package com.belvovia.belvovia.views

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.doOnNextLayout
import com.belvovia.core.extensions.AttachStateListener
import com.belvovia.core.extensions.LayoutChangeListener
import gesture.SwipeGestureListener

class PinchZoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Kept as a field so resetTransform can reset the zoom the listener has built up; it is null
     * until attachImageView runs.
     */
    private var scaleListener: ScaleListener? = null
    private var imageView: AppCompatImageView? = null
    private val defaultScale = 1f

    fun resetTransform() {
        imageView?.scaleX = defaultScale
        imageView?.scaleY = defaultScale
        scaleListener?.scale = defaultScale
        imageView?.translationX = ZERO_VALUE.toFloat()
        imageView?.translationY = ZERO_VALUE.toFloat()
    }

    /**
     * Each call adds another layout-change listener to the given image and replaces this view's
     * touch listener. observerViewRect is the image's screen rectangle, recaptured after every
     * layout change. Until it is first captured, getOriginContentRect measures the image at the
     * time of the call.
     */
    fun attachImageView(imageView: AppCompatImageView, swipeGestureListener: SwipeGestureListener) {
        var observerViewRect: Rect? = null
        val getOriginContentRect = { observerViewRect ?: getViewRectOnScreen(this@PinchZoomView, imageView) }
        val gestureDetector = GestureDetectorCompat(context, swipeGestureListener)
        val scaleListener = ScaleListener(imageView, getOriginContentRect).also { this.scaleListener = it }
        this.imageView = imageView
        val scaleDetector = ScaleGestureDetector(imageView.context, scaleListener)
        val touchListener = TouchListener(imageView, getOriginContentRect)
        val preDrawListener = { observerViewRect = getViewRectOnScreen(this@PinchZoomView, imageView) }
        imageView.addOnLayoutChangeListener(LayoutChangeListener(imageView, preDrawListener))
        // The rectangle is read now only if the image has a finished layout with none pending.
        // Otherwise it waits for the next layout, so width and height are real values.
        if (imageView.isLaidOut && !imageView.isLayoutRequested) {
            observerViewRect = getViewRectOnScreen(this@PinchZoomView, imageView)
        } else {
            imageView.doOnNextLayout { observerViewRect = getViewRectOnScreen(this@PinchZoomView, imageView) }
        }
        // Touches are handled on this view, not on the image, so the image's own listeners never
        // see these gestures.
        this.setOnTouchListener(PinchZoomTouchListener(gestureDetector, scaleDetector, touchListener))
    }

    private inner class ScaleListener(private val targetView: View, private val getOriginContentRect: () -> Rect) :
        ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Zoom built up across gestures, starting at 1. It is reset only by resetTransform.
         */
        internal var scale = 1.0f

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale *= detector.scaleFactor
            // The factor is multiplied in and then clamped. For example, scale 4 times a factor of
            // 1.5 gives 6, which is stored as 5, so further pinching out has no effect.
            val constraintScale = scale.coerceIn(1.0f, 5.0f)
            scale = constraintScale

            targetView.scaleX = scale
            targetView.scaleY = scale

            // After each scale step the translation is shifted so no gap opens between the image's
            // edges and the captured rectangle, for instance when zooming back out.
            val originContentRect = getOriginContentRect()
            val pointF = computeBoundsOffset(this@PinchZoomView, targetView, originContentRect)
            targetView.translationX = targetView.translationX.plus(pointF.x)
            targetView.translationY = targetView.translationY.plus(pointF.y)
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // Moves the pivot to the gesture focus and compensates the translation so the view does not jump
            val didX = (detector.focusX - targetView.translationX)
            val nX = (didX + (scale - 1) * targetView.pivotX) / scale

            val didY = (detector.focusY - targetView.translationY)
            val nY = (didY + (scale - 1) * targetView.pivotY) / scale
            val newPoint = PointF(nX, nY)

            targetView.translationX -= ((targetView.pivotX - newPoint.x) * (scale - 1))
            targetView.translationY -= ((targetView.pivotY - newPoint.y) * (scale - 1))
            targetView.pivotX = newPoint.x
            targetView.pivotY = newPoint.y

            return true
        }

        /**
         * Nothing happens at the end of a pinch; the bounds are corrected during onScale and on
         * finger release.
         */
        override fun onScaleEnd(detector: ScaleGestureDetector) {}
    }

    /**
     * Pans the image with one finger and decides whether a finger release counts as a click or the
     * end of a drag.
     */
    inner class TouchListener(
        private val targetView: View,
        private val getOriginContentRect: () -> Rect,
    ) : OnTouchListener {
        /**
         * Set by any move that changes position; it tells ACTION_UP whether the gesture was a tap.
         */
        internal var dragged = false
        internal var lastX = 0f
        internal var lastY = 0f
        private val attachStateListener = AttachStateListener(targetView)

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event == null) return false

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.x
                    lastY = event.y
                }
                // When the first pointer lifts, tracking continues from the second pointer, so the
                // next move does not jump. Any exception thrown while reading pointer 1 is
                // ignored.
                MotionEvent.ACTION_POINTER_UP ->
                    if (event.actionIndex == 0)
                        try {
                            lastX = event.getX(1)
                            lastY = event.getY(1)
                        } catch (e: Exception) {
                        }
                MotionEvent.ACTION_MOVE -> {
                    if (lastX != event.x || lastY != event.y) {
                        dragged = true
                        // Below 1.1x the image is not panned. The last position is still updated
                        // so the movement does not build up into a jump once zoomed, and the event
                        // is reported as not consumed.
                        if (targetView.scaleX < 1.1f) {
                            lastX = event.x
                            lastY = event.y
                            return false
                        }
                        targetView.translationX += event.x - lastX
                        targetView.translationY += event.y - lastY
                        lastX = event.x
                        lastY = event.y
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // A release with no movement is forwarded as a click to the image's
                    // grandparent view and is not consumed.
                    if (!dragged) {
                        (targetView.parent.parent as View).performClick()
                        return false
                    }

                    // Tracking state is cleared for the next gesture.
                    lastX = ZERO_VALUE.toFloat()
                    lastY = ZERO_VALUE.toFloat()
                    dragged = false

                    val originContentRect = getOriginContentRect()
                    // A zero offset becomes null, so an image already inside its bounds is not
                    // animated.
                    val pointF =
                        computeBoundsOffset(this@PinchZoomView, targetView, originContentRect)
                            .takeIf { it != PointF(0f, 0f) }

                    if (pointF != null) {
                        // If the image is detached, any running animation is cancelled. Otherwise
                        // the attach-state listener is removed and added again, so it is
                        // registered exactly once.
                        if (!targetView.isAttachedToWindow) {
                            targetView.animate().cancel()
                        } else {
                            targetView.removeOnAttachStateChangeListener(attachStateListener)
                            targetView.addOnAttachStateChangeListener(attachStateListener)
                        }
                        // The image slides back by the bounds offset over 300 ms.
                        targetView.animate()
                            .translationXBy(pointF.x)
                            .translationYBy(pointF.y)
                            .setDuration(300L)
                            .start()
                    }
                }
            }
            // Every event not returned earlier is consumed, including DOWN, so later events in the
            // gesture keep arriving.
            return true
        }
    }

    companion object {
        const val ZERO_VALUE = 0

        /**
         * Combines the on-screen position with the view's unscaled width and height.
         */
        private fun getViewRectOnScreen(pinchZoomView: PinchZoomView, targetView: View): Rect {
            val targetLocation = IntArray(2)
            targetView.getLocationOnScreen(targetLocation)
            val targetRect = Rect(
                targetLocation[0],
                targetLocation[1],
                (
                    targetLocation[0] +
                        targetView.width
                    ),
                (
                    targetLocation[1] +
                        targetView.height
                    ),
            )
            return targetRect
        }

        /**
         * Works one axis at a time. If the left edge is right of originRect.left, it shifts left
         * by the difference; else if the scaled right edge falls short of originRect.right, it
         * shifts right. For example, with origin 0..1000, an image at x −800 with width 1000 and
         * scale 1.5 ends at 700, giving +300. The left case is checked first, so it wins when both
         * apply.
         */
        private fun computeBoundsOffset(pinchZoomView: PinchZoomView, targetView: View, originRect: Rect): PointF {
            val targetLocation = IntArray(2)
            targetView.getLocationOnScreen(targetLocation)

            var offsetX = when {
                targetLocation[0] > originRect.left ->
                    originRect.left - targetLocation[0].toFloat()
                targetLocation[0] + (targetView.width * targetView.scaleX) < originRect.right ->
                    originRect.right - (targetLocation[0] + targetView.width * targetView.scaleX)
                else -> ZERO_VALUE.toFloat()
            }

            var offsetY = when {
                targetLocation[1] > originRect.top ->
                    originRect.top - targetLocation[1].toFloat()
                targetLocation[1] + (targetView.height * targetView.scaleY) < originRect.bottom ->
                    originRect.bottom - (targetLocation[1] + targetView.height * targetView.scaleY)
                else -> ZERO_VALUE.toFloat()
            }

            return PointF(offsetX, offsetY)
        }
    }
}
