/*
 * Scrolls the fragment's scroll view fully down when run; posted after a focus delay.
 */
package com.belvovia.belvovia.ui.tracker.finish.steps

import android.view.View

class DelayedScrollRunnable(val fragment: FinishOptionalFragment) : Runnable {
    override fun run() {
        fragment.binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }
}
