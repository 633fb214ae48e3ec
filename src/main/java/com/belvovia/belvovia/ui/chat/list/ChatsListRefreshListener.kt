/*
 * Turns a swipe-to-refresh gesture into loadChats(true) on the fragment's view model.
 */
package com.belvovia.belvovia.ui.chat.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ChatsListRefreshListener(private val fragment: ChatsListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.loadChats(true)
    }
}
