package com.belvovia.core.extensions

import android.view.View

/**
 * Cancels the view's running animation once it is detached, then removes itself.
 */
class AttachStateListener(private val view: View) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        view.animate().cancel()
    }
}
