/*
 * Adapts a no-argument action to a View click, ignoring the view.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.View

internal class FeedTrackMapClickWrapper
    (private val action: () -> Unit) : Function1<View, Unit> {
    override fun invoke(view: View) = action()
}
