/*
 * Calls onEnd on each scroll state change while the list can no longer scroll down, so it can fire
 * more than once at the bottom.
 */
package com.belvovia.core.extensions

import androidx.recyclerview.widget.RecyclerView

class ScrollEndListener(
    private val onEnd: () -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!recyclerView.canScrollVertically(1)) {
            onEnd()
        }
    }
}
