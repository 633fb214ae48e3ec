package com.belvovia.core.extensions

import android.view.View
import androidx.core.view.doOnPreDraw

/**
 * After each layout change of the view, runs the action before the next draw.
 */
class LayoutChangeListener(
    private val view: View,
    private val onPreDraw: () -> Unit,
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
        view.doOnPreDraw { onPreDraw() }
    }
}
