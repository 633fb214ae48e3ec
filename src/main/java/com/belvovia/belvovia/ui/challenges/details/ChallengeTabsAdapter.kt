package com.belvovia.belvovia.ui.challenges.details

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvovia.belvovia.ui.tournaments.challenges.details.ChallengeDescriptionFragment.ActiveStateTab
import com.belvovia.belvovia.ui.tournaments.challenges.details.tabs.ChallengeActivityFragment
import com.belvovia.belvovia.ui.tournaments.challenges.details.tabs.ChallengeConditionsFragment
import com.belvovia.belvovia.ui.tournaments.challenges.details.tabs.ChallengeProgressFragment

class ChallengeTabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Tab count follows the enum, so every entry needs a matching position below.
     */
    override fun getItemCount(): Int = ActiveStateTab.entries.size

    /**
     * Positions are matched to each tab's position value, not its enum order. An unmatched
     * position gets an empty Fragment.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        ActiveStateTab.PROGRESS.position -> ChallengeProgressFragment()
        ActiveStateTab.ACTIVITY.position -> ChallengeActivityFragment()
        ActiveStateTab.CONDITIONS.position -> ChallengeConditionsFragment()
        else -> Fragment()
    }
}
