/*
 * Shows a ratings screen with two tabbed pages in a pager. When opened from a tournament
 * description with a tournament id, the pager adapter is built with that id. The shared rating
 * view model drives navigation: a user id opens a profile, and a team opens a team screen that
 * carries the current tab and page indexes. The main view model's header state and avatar URL set
 * the title size and avatar image. The rating model's selected tab moves the pager.
 */
package com.belvovia.belvovia.ui.rating

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentRatingBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.rating.model.RatingsPage
import com.belvovia.belvovia.ui.util.extensions.scaleToSize
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RatingFragment : Fragment(R.layout.fragment_rating) {

    val binding by viewBinding(FragmentRatingBinding::bind)
    val ratingViewModel: RatingSharedViewModel by sharedViewModel()
    val mainViewModel: MainFragmentSharedViewModel by sharedViewModel()
    var fromTournamentDescription: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // A missing arguments bundle gives false and -1. A bundle that lacks the id key gives 0
        // from getInt, not -1.
        fromTournamentDescription = arguments?.getBoolean("isFromTournamentDescription") ?: false
        val tournamentId = arguments?.getInt("tournament_id") ?: -1

        // The tournament-scoped adapter is used only when both the flag and a non -1 id are
        // present.
        if (fromTournamentDescription && tournamentId != -1) {
            pages.adapter = RatingsPagerAdapter(this@RatingFragment, ratingsPages, tournamentId)
            // With one offscreen page on each side and only two pages, both pages stay created.
            pages.offscreenPageLimit = 1
        } else {
            pages.adapter = RatingsPagerAdapter(this@RatingFragment, ratingsPages)
            pages.offscreenPageLimit = 1
        }


        // Tab titles are looked up by position in ratingsPages, the same list the adapter
        // receives.
        TabLayoutMediator(tabs, pages) { tab, position ->
            tab.text = getString(ratingsPages[position].title)
        }
            .attach()

        avatar.setSafeOnClickListener {
            mainViewModel.onAvatarClicked()
        }

        // Each non-null user id opens the profile screen with the id under "id".
        ratingViewModel._navigate.observe(viewLifecycleOwner) { navEvent ->
            navEvent?.let { userId ->
                findNavController().navigate(
                    R.id.fragment_profile,
                    bundleOf("id" to userId)
                )
            }
        }

        ratingViewModel.teamLiveData.observe(viewLifecycleOwner) { navEvent ->
            navEvent?.let { team ->
                ratingViewModel.teamLiveData.value = null
                // "event_id" takes selectedTabIndex and "segment" takes selectedPageIndex.
                findNavController().navigate(
                    R.id.ratingTeamFragment,
                    bundleOf(
                        "team" to team,
                        "event_id" to ratingViewModel.selectedTabIndex,
                        "segment" to ratingViewModel.selectedPageIndex
                    )
                )
            }
        }


        mainViewModel.headerState().observe(viewLifecycleOwner) { state ->
            state?.let { ratings ->
                tvRatings.textSize = ratings.scaleToSize()
                // the avatar is only shown while the state is 0
                avatar.isVisible = ratings == 0
            }
        }

        mainViewModel.avatarUrl().observe(viewLifecycleOwner) { photo ->
            photo?.let {
                Glide
                    .with(requireContext())
                    .asDrawable()
                    .load(photo)
                    .into(binding.avatar)
            }
        }

        ratingViewModel.selectedTabLiveData.observe(viewLifecycleOwner) {
            // A null value leaves the pager on its current page.
            if (it != null) {
                pages.currentItem = it
            }
        }
    }

    companion object {
        /**
         * List order is the tab order: position 0 is tournaments and position 1 is global.
         */
        val ratingsPages = listOf<RatingsPage>(
            RatingsPage(R.string.ratings_page_title_tournaments, RatingsPage.Type.TOURNAMENTS),
            RatingsPage(R.string.ratings_page_title_general, RatingsPage.Type.GLOBAL),
        )
    }

}
