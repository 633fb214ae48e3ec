/*
 * Routes touches on a view. The swipe detector sees each event first. Only events it does not
 * consume go on, first to the scale detector and then to the translation handler. Every event is
 * reported as handled.
 */
package com.belvovia.belvovia.views

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.view.GestureDetectorCompat

internal class PinchZoomTouchListener(
    private val swipeGestureDetector: GestureDetectorCompat,
    private val scaleGestureDetector: ScaleGestureDetector,
    private val translationHandler: PinchZoomView.TouchListener,
) : View.OnTouchListener {

  override fun onTouch(v: View, event: MotionEvent): Boolean {
    if (!swipeGestureDetector.onTouchEvent(event)) {
      scaleGestureDetector.onTouchEvent(event)
      translationHandler.onTouch(v, event)
    }
    return true
  }
}
