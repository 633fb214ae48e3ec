/*
 * Shows challenges as pages under a tab strip. ChallengesPagerAdapter supplies the pages, and each
 * tab takes its text and icon from the ChallengeTabs entry at the same position.
 */
package com.belvovia.belvovia.ui.tournaments.challenges

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.belvovia.belvovia.R
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.core.extensions.setTabMargins
import com.google.android.material.tabs.TabLayoutMediator
import com.belvovia.belvovia.databinding.FragmentChallengesBinding

class ChallengesFragment : Fragment(R.layout.fragment_challenges) {
    private val binding by viewBinding(FragmentChallengesBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pages.run {
            // With swiping turned off, the user can change pages only by tapping a tab.
            isUserInputEnabled = false
            adapter = ChallengesPagerAdapter(this@ChallengesFragment)
        }
        // The position indexes ChallengeTabs.values(), so the adapter must not report more pages
        // than there are entries.
        TabLayoutMediator(binding.tabs, binding.pages) { tab, position ->
            ChallengeTabs.values()[position].let { type ->
                tab.setText(type.title)
                tab.setIcon(type.icon)
            }
        }.attach()
        // Runs after attach(), once the mediator has built the tabs from the adapter.
        setTabMargins(binding.tabs)
    }
}
