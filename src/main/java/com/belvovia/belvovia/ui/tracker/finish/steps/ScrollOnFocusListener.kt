/*
 * Handles focus changes by posting a delayed bottom scroll of the fragment's scroll view.
 */
package com.belvovia.belvovia.ui.tracker.finish.steps

import android.view.View

// Scrolls down shortly after the view gains focus
class ScrollOnFocusListener(val fragment: FinishOptionalFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // The delay is 100 milliseconds; losing focus posts nothing, and each focus gain posts
            // another runnable.
            fragment.binding.scrollView.postDelayed(
                DelayedScrollRunnable(fragment),
                100
            )
        }
    }
}
