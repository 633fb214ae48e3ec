package com.belvovia.belvovia.ui.training

import com.belvovia.belvovia.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Titles of the training details tabs, in the order of TrainingPagerAdapter's pages. */
object TabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(if (position == 0) R.string.activity else R.string.tab_offsets_title)
    }
}
