/*
 * Shows tournament pages in a view pager under a tab layout, with tab labels chosen by position.
 * On view creation it sets the pager adapter, links tabs to pages, applies tab margins, then reads
 * state from an activity-scoped shared view model to preselect a tab and to toggle the divider.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.TournamentPageStatus
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.util.extensions.runDelayed
import com.belvovia.core.extensions.setTabMargins
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belvovia.belvovia.databinding.FragmentTournamentsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TournamentsFragment : Fragment(R.layout.fragment_tournaments) {

    private val binding by viewBinding(FragmentTournamentsBinding::bind)
    /**
     * Shared with other fragments of the same activity, so its title and titleSizePercent come
     * from outside this screen.
     */
    private val viewModel: MainFragmentSharedViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.pager.adapter = TournamentsPagerAdapter(this)

        val tabConfigurationStrategy =
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                // Pages follow TournamentPageStatus: registration, active, past.
                tab.setText(listOf(R.string.tournaments_tab_registration, R.string.active, R.string.finished)[position])
            }
        val tabLayoutMediator =
            TabLayoutMediator(binding.layout, binding.pager, tabConfigurationStrategy)
        // The adapter must already be set, because attach() builds the tabs from its page count.
        tabLayoutMediator.attach()

        setTabMargins(binding.layout)

        // Preselect the tab matching the requested tournament page, if any
        val title = viewModel.title
        if (title.isNotEmpty()) {
            // A title equal to the ACTIVE id selects tab 1 and the FINISHED id tab 2; any other
            // non-empty title selects tab 0.
            val index = when (title) {
                TournamentPageStatus.ACTIVE.id -> 1
                TournamentPageStatus.FINISHED.id -> 2
                else -> 0
            }
            // Selection happens 400 ms later, and the safe call skips it when no tab exists at
            // that index.
            runDelayed(400L) {
                binding.layout.getTabAt(index)?.select()
            }
        }

        viewModel.titleSizePercent.observe(viewLifecycleOwner) {
            if (it != null)
                // A null value leaves the divider as it is. A value of 0 shows it, and any other
                // value hides it while keeping its space.
                binding.divider.isInvisible = it != 0
        }
    }
}
