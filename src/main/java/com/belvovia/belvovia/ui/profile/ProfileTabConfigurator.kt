/*
 * Names each profile tab from string resources as a TabLayoutMediator attaches it: position 0 gets
 * achievements, position 1 gets feed, and any other position falls back to the skills title.
 */
package com.belvovia.belvovia.ui.profile

import com.belvovia.belvovia.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ProfileTabConfigurator(private val fragment: ProfileFragment) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(
            fragment.getString(
                when (position) {
                    0 -> R.string.profile_tab_achievements
                    1 -> R.string.feed
                    else -> R.string.profile_tab_skills
                }
            )
        )
    }
}
