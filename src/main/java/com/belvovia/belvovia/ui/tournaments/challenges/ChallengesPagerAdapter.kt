/*
 * Creates one ChallengesListFragment per challenge tab and passes the type at that position under
 * challenges_status; position 1, for example, gets ChallengesType.entries[1].
 */
package com.belvovia.belvovia.ui.tournaments.challenges

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ChallengesPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = ChallengeTabs.entries.size

    override fun createFragment(position: Int): Fragment {
        val fragment = ChallengesListFragment()
        fragment.arguments = bundleOf("challenges_status" to ChallengesViewModel.ChallengesType.entries[position])
        return fragment
    }
}
