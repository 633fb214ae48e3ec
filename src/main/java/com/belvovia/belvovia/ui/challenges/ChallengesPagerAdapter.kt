package com.belvovia.belvovia.ui.challenges

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ChallengesPagerAdapter(
    fragment: Fragment,
    private val userId: Int?
) : FragmentStateAdapter(fragment) {

    /**
     * There is one page per ChallengesType, so adding an entry adds a page.
     */
    override fun getItemCount(): Int = ChallengesViewModel.ChallengesType.entries.size

    override fun createFragment(position: Int): Fragment {
        val fragment = ChallengesListFragment(userId.takeIf { position == 0 })
        // Position 0 is PERSONAL and 1 is ACTIVE; only the first page opens the given challenge. A
        // position past the entries stores null.
        fragment.arguments = bundleOf("challenges_status" to ChallengesViewModel.ChallengesType.entries.getOrNull(position))
        return fragment
    }
}
