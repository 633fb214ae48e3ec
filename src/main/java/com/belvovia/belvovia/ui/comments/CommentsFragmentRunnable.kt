/*
 * Queued UI step for the comments list: mode 0 redraws the adapter row at position, and any other
 * mode scrolls the RecyclerView to that position.
 */
package com.belvovia.belvovia.ui.comments

class CommentsFragmentRunnable(
    private val fragment: CommentsFragment,
    private val position: Int,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                fragment.commentsItemAdapter.notifyItemChanged(position)
            }
            else -> fragment.viewBinding.rvComments.scrollToPosition(position)
        }
    }
}
