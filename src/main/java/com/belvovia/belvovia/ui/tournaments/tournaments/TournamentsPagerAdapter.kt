/*
 * Supplies a ViewPager2 with one TournamentsListFragment page per TournamentPageStatus value. Each
 * page receives its status in its arguments under the tournament_status key.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvovia.belvovia.domain.model.TournamentPageStatus

class TournamentsPagerAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return TournamentPageStatus.values().size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = TournamentsListFragment()
        // Position indexes the enum in declaration order, and the item count is the enum size, so
        // every position is in range.
        val status = TournamentPageStatus.values()[position]
        fragment.arguments = bundleOf("tournament_status" to status)
        return fragment
    }
}
