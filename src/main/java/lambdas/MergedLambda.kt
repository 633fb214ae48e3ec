package lambdas

import com.belvovia.belvovia.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Titles of the training analytics tabs (AnalyticsPagerAdapter's pages); [id] names the strategy where it is used. */
class MergedLambda(val id: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(if (position == 0) R.string.analytics_tab_charts else R.string.analytics_tab_segments)
    }
}
