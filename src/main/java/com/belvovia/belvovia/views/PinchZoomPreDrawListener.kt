/*
 * Runs once, before the image view's next draw. It resets the image to the pinch-zoom view's
 * default scale with no translation, then records the image's on-screen rect in the shared holder.
 */
package com.belvovia.belvovia.views

import android.graphics.Rect
import androidx.appcompat.widget.AppCompatImageView
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

internal class PinchZoomPreDrawListener(
    private val imageView: AppCompatImageView,
    private val pinchZoomView: PinchZoomView,
    private val rectRef: Ref.ObjectRef<Rect?>
) : ViewTreeObserver.OnPreDrawListener {

  override fun onPreDraw(): Boolean {
    val defaultScale = pinchZoomView.defaultScale
    imageView.scaleX = defaultScale
    imageView.scaleY = defaultScale
    // Keeps the scale listener, if there is one, in step with the reset scale.
    pinchZoomView.scaleListener?.currentScale = pinchZoomView.defaultScale

    imageView.translationX = 0f
    imageView.translationY = 0f

    val updatedRect = pinchZoomView.getViewRectOnScreen(imageView)
    rectRef.element = updatedRect

    imageView.viewTreeObserver.removeOnPreDrawListener(this)
    return true
  }
}
