/*
 * Backs a two-page ViewPager2 for a profile, creating pages through the hosting fragment's child
 * fragment manager and lifecycle so they live and restore with that fragment.
 */
package com.belvovia.belvovia.ui.profile

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvovia.belvovia.ui.me_plus.list.FeedListPageFragment
import com.belvovia.belvovia.ui.profile.achievments.AchievementsFragment

class ProfilePagerAdapter(private val userId: Int, fromStartTour: Boolean, fragment: Fragment) :
    FragmentStateAdapter(
        fragment.childFragmentManager,
        fragment.lifecycle
    ) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> AchievementsFragment().apply {
                arguments = Bundle().apply {
                    // The achievements page reads the user id under this argument key.
                    putInt("clickedUserIdProfile", userId)
                }
            }
            1 -> FeedListPageFragment(userId)
            else -> Fragment()
        }
    }
}
