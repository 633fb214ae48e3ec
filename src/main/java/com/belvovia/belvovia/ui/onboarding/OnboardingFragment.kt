/*
 * Hosts the onboarding as a ViewPager2, which is the layout's root view, filled with the
 * permission pages from OnboardingPagerAdapter. Swiping is turned off, so pages change only when a
 * permission step advances the pager itself.
 */
package com.belvovia.belvovia.ui.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentOnboardingBinding
import com.belvovia.core.extensions.viewBinding

class OnboardingFragment : Fragment(R.layout.fragment_onboarding) {

    private val binding
        by viewBinding(FragmentOnboardingBinding::bind)

    val viewPager: ViewPager2
        get() = binding.root

    val adapter by lazy { OnboardingPagerAdapter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager.apply {
            isUserInputEnabled = false
            adapter = this@OnboardingFragment.adapter
        }
    }
}
