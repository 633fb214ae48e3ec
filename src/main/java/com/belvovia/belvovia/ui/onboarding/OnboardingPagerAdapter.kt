/*
 * Supplies the four onboarding permission pages in a fixed order: location, background location,
 * fitness activity and notifications. The pages are built with the host fragment's child fragment
 * manager and lifecycle.
 */
package com.belvovia.belvovia.ui.onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvovia.belvovia.ui.onboarding.permissions.BackgroundLocationPermissionFragment
import com.belvovia.belvovia.ui.onboarding.permissions.FitnessActivityPermissionFragment
import com.belvovia.belvovia.ui.onboarding.permissions.LocationPermissionFragment
import com.belvovia.belvovia.ui.onboarding.permissions.NotificationPermissionFragment

class OnboardingPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {

    companion object {
        /**
         * Must match the positions handled in createFragment. BasePermissionFragment compares
         * against this count, through itemCount, to find the last page.
         */
        const val PAGE_COUNT = 4
    }

    override fun getItemCount() = PAGE_COUNT

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> LocationPermissionFragment()
            1 -> BackgroundLocationPermissionFragment()
            2 -> FitnessActivityPermissionFragment()
            3 -> NotificationPermissionFragment()
            else -> Fragment()
        }
    }
}
