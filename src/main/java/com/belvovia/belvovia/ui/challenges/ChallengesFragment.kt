/*
 * Shows a two-tab challenges screen whose pager adapter gets an optional challenge id from the
 * fragment arguments, and hides a divider whenever a title-size value shared at activity scope is
 * non-zero.
 */
package com.belvovia.belvovia.ui.challenges

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentChallengesBinding
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.extensions.setTabMargins
import com.google.android.material.tabs.TabLayoutMediator
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tabs.TabConfigurator

class ChallengesFragment : Fragment(R.layout.fragment_challenges) {

    private val binding by viewBinding(FragmentChallengesBinding::bind)
    private val viewModel: MainFragmentSharedViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.apply {
            // Swiping is off, so pages change only through tab taps or code.
            isUserInputEnabled = false
            // With arguments present but no such key, getInt yields 0 rather than null.
            adapter = ChallengesPagerAdapter(this@ChallengesFragment, arguments?.getInt("challenge_id"))
        }

        // Runs after the adapter is set, since attaching needs an adapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, TabConfigurator(20)).attach()
        binding.tabLayout.setTabMargins()

        viewModel.titleSizePercent.observe(viewLifecycleOwner) {
            // A null value leaves the divider as it was.
            if (it != null) {
                // Hidden but still taking up space while the value is non-zero
                binding.divider.isInvisible = it != 0
            }
        }
    }
}
