/*
 * Acts as a one-shot layout listener. After the next layout pass of the view it is attached to, it
 * stores the on-screen rect of the given view in a shared holder.
 */
package com.belvovia.belvovia.views

import android.graphics.Rect
import android.view.View
import kotlin.jvm.internal.Ref

class PinchZoomLayoutListener(
    private val rectRef: Ref.ObjectRef<Rect?>,
    private val pinchZoomView: PinchZoomView,
    private val view: View,
) : View.OnLayoutChangeListener {
  override fun onLayoutChange(
      v: View,
      left: Int,
      top: Int,
      right: Int,
      bottom: Int,
      oldLeft: Int,
      oldTop: Int,
      oldRight: Int,
      oldBottom: Int,
  ) {
    // It detaches first, so later layout changes leave the stored rect alone.
    v.removeOnLayoutChangeListener(this)
    val updatedRect = pinchZoomView.getViewRectOnScreen(view)
    rectRef.element = updatedRect
  }
}
