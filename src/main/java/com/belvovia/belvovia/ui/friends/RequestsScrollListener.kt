/*
 * Uses the same bottom-of-list check as the friends listener, but on the requests screen, calling
 * loadIncomingFriends(false), the same flag the first load passes.
 */
package com.belvovia.belvovia.ui.friends

import androidx.recyclerview.widget.RecyclerView

class RequestsScrollListener(private val fragment: FriendsRequestsFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Bottom of the list reached: load the next page
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            fragment.viewModel.loadIncomingFriends(false)
        }
    }
}
