/*
 * Switches the tournament description fragment between two views on tab selection: the first tab
 * shows the layout and hides the content, the second does the reverse.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import com.google.android.material.tabs.TabLayout

class TournamentTabListener(
  private val fragment: TournamentDescriptionFragment
) : TabLayout.OnTabSelectedListener {

  override fun onTabReselected(tab: TabLayout.Tab) { }

  override fun onTabSelected(tab: TabLayout.Tab) {
    // Only positions 0 and 1 act; any other tab leaves visibility unchanged.
    when (tab.position) {
      0 -> {
        fragment.setContentVisible(false)
        fragment.setLayoutVisibility(true)
      }
      1 -> {
        fragment.setContentVisible(true)
        fragment.setLayoutVisibility(false)
      }
    }
  }

  override fun onTabUnselected(tab: TabLayout.Tab) { }

}
