/*
 * Supplies the two pages of a ViewPager2: position 0 gets a TrainingAnalyticsChartsFragment and
 * position 1 a TrainingAnalyticsSegmentsFragment. Each call builds a new fragment instance.
 */
package app.analytics.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.belvovia.belvovia.ui.training_analytics.tabs.TrainingAnalyticsChartsFragment
import com.belvovia.belvovia.ui.training_analytics.tabs.TrainingAnalyticsSegmentsFragment

class AnalyticsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = TABS_COUNT

    /**
     * Any position other than 0 or 1 falls to an empty Fragment, though getItemCount only asks for
     * 0 and 1.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> TrainingAnalyticsChartsFragment()
        1 -> TrainingAnalyticsSegmentsFragment()
        else -> Fragment()
    }

    companion object {
        private const val TABS_COUNT = 2
    }
}
