package com.belvovia.belvovia.ui.common.utils

import android.os.SystemClock
import android.view.View

// Ignores clicks that arrive within debounceInterval milliseconds of the last handled one.
class SafeClickListener(private val debounceInterval: Int = 1000, val onSafeCLick: (view: View) -> Unit) : View.OnClickListener {

    private var lastClickTime: Long = 0

    /**
     * Uses elapsedRealtime, which is monotonic, so changing the wall clock cannot block or release
     * clicks early.
     */
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceInterval) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
