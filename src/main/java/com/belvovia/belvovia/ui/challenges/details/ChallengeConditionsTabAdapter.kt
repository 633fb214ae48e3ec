/*
 * Single-page pager adapter in which every position yields a new ChallengeConditionsFragment, and
 * FragmentStateAdapter keeps that page's saved state.
 */
package com.belvovia.belvovia.ui.challenges.details

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvovia.belvovia.ui.tournaments.challenges.details.tabs.ChallengeConditionsFragment

class ChallengeConditionsTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment = ChallengeConditionsFragment()
}
