/*
 * On pull-to-refresh, re-reads the fragment's id argument and asks the fragment's ChatViewModel to
 * reload messages.
 */
package com.belvovia.belvovia.ui.chat

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ChatRefreshListener(
    private val fragment: ChatFragment,
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.run {
            val serviceId = requireNotNull(fragment.arguments?.getInt("id"))
            loadMessages(serviceId)
        }
    }
}
