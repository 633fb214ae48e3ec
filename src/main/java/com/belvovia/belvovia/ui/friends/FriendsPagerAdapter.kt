package com.belvovia.belvovia.ui.friends

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The friend list of userId; the local user also gets the page of incoming requests.
 */
class FriendsPagerAdapter(
    fragment: Fragment,
    private val userId: Int,
    private val isLocalUser: Boolean
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = if (isLocalUser) 2 else 1

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> FriendsListFragment(userId)
        else -> FriendsRequestsFragment()
    }
}
