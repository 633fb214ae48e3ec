/*
 * A feed screen with a collapsing header, three type cards and a filter dialog, all driven by
 * filter state held on an activity-shared MePlusViewModel. onCreate resets that state and starts a
 * fresh feed load. setupBinding restores the card highlight and wires the clicks. The filter
 * dialog writes its selections back into the view model and reloads the feed only when something
 * changed. initObservers reacts to header progress, the avatar, saved-state results and boolean
 * navigation flags, while onViewReady and onResume hand matching pending deep links to
 * DeepLinkRouter.
 */
package com.belvovia.belvovia.ui.me_plus

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentMePlusBinding
import com.belvovia.belvovia.ui.comments.LikeItem
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.deeplink.DeepLinkHandler as DeepLinkRouter
import com.belvovia.belvovia.ui.deeplink.DeeplinkHandlingFragment
import com.belvovia.belvovia.ui.filter.FiltersDialogFragment
import com.belvovia.belvovia.ui.me_plus.MePlusViewModel.WidgetType
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.extensions.getColorCompat
import com.belvovia.core.extensions.getSavedStateEntry
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.belvovia.belvovia.ui.filter.model.FilterItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.HashSet

class MePlusFragment : DeeplinkHandlingFragment(R.layout.fragment_me_plus) {

    override val binding by viewBinding(FragmentMePlusBinding::bind)
    /**
     * Shared through Koin at activity scope, so its fields outlive this fragment's view, which is
     * why onCreate explicitly clears them.
     */
    override val viewModel by sharedViewModel<MePlusViewModel>()
    private val sharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()

    override fun onViewReady() {
        if (DeepLinkRouter.matchesPendingDeeplink(this)) {
            handleDeeplink()
        }
    }

    override fun initObservers() {
        with(viewModel) {

            sharedViewModel.titleSizePercent.observe(viewLifecycleOwner) {
                val progress = it ?: return@observe
                // Text size grows linearly with header progress, so progress 0 gives 20 and
                // progress 50 gives 20 + 300/100 = 23; the float multiply avoids integer
                // truncation.
                binding.editProfileBtn.textSize = 20f + progress * 6f / 100
                binding.logoutBtn.isVisible = progress == 0
                // isInvisible keeps the expanded header's layout space while hiding it, so the
                // layout does not jump as progress changes.
                binding.expandedHeaderView.isInvisible = progress != 0
            }

            sharedViewModel.profileAvatarLiveData.observe(viewLifecycleOwner) {
                val avatar = it ?: return@observe
                // The avatar is drawn into logoutBtn, whose click opens visitProfileFragment for
                // localUserId.
                Glide.with(requireContext()).load(avatar)
                    .into(binding.logoutBtn)
            }

            viewModel.filtersEnabledLiveData.observe(viewLifecycleOwner) {
                binding.filtersEnabledIv.isVisible = it ?: return@observe
            }

            // A LikeItem returned by another destination under this saved-state key is forwarded
            // into commentInfoLiveData; null results are skipped.
            getSavedStateEntry<LikeItem>("COMMENT_DATA_KEY")?.observe(viewLifecycleOwner) {
                commentInfoLiveData.postValue(it ?: return@observe)
            }

            // Only true triggers navigation; false or null emissions are ignored, which applies to
            // each navigate flag below.
            navigateToTrackerLiveData.observe(viewLifecycleOwner) {
                if (it == true) findNavController().navigate(R.id.action_mainFragment_to_unifyTrackerParentFragment)
            }

            navigateToManualTrainingLiveData.observe(viewLifecycleOwner) {
                if (it == true) findNavController().navigate(
                    R.id.action_mainFragment_to_testStopWatchFragment,
                    bundleOf("isFromFeed" to true)
                )
            }

            navigateToFriendsLiveData.observe(viewLifecycleOwner) {
                if (it == true) findNavController().navigate(R.id.action_mainFragment_to_friendsFragment)
            }

            navigateToTournamentDetailsLiveData.observe(viewLifecycleOwner) {
                if (it == true) navigateToTournament()
            }

            sharedViewModel.navigateToTournamentDetails.observe(viewLifecycleOwner) {
                // Any non-null value is stringified; an empty string does nothing, and a failed
                // parse is only logged, so navigateToTournament still runs with whatever
                // tournamentId already held.
                val str = (it ?: return@observe).toString()
                if (str.isNotEmpty()) {
                    try {
                        tournamentId = str.toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    navigateToTournament()
                }
            }
        }
    }

    /**
     * Hides the bottom nav before navigating and passes currentFilter as tournament_status
     * alongside tournamentId.
     */
    private fun navigateToTournament() {
        sharedViewModel.hideBottomNav()
        findNavController().navigate(
            R.id.action_mainFragment_to_tournamentDetailsFragment,
            bundleOf(
                "tournament_id" to viewModel.tournamentId,
                "tournament_status" to viewModel.currentFilter
            )
        )
    }

    override fun setupBinding() {
        super.setupBinding()
        // Re-applies the stroke highlight from widgetType so the selected card matches the stored
        // state after the view is rebuilt.
        when (viewModel.widgetType) {
            WidgetType.ALL -> {
                setTypeCardViewSelected(binding.typeAll)
            }
            WidgetType.ACTIVITIES -> {
                setTypeCardViewSelected(binding.typeActivity)
            }
            WidgetType.POSTS -> {
                setTypeCardViewSelected(binding.typePost)
            }
        }
        with(binding) {
            // Each type card updates widgetType first, then moves the highlight to itself.
            typeActivity.setSafeOnClickListener {
                viewModel.setWidgetType(WidgetType.ACTIVITIES)
                setTypeCardViewSelected(typeActivity)
            }
            typePost.setSafeOnClickListener {
                viewModel.setWidgetType(WidgetType.POSTS)
                setTypeCardViewSelected(typePost)
            }
            logoutBtn.setSafeOnClickListener {
                findNavController().navigate(
                    R.id.action_mainFragment_to_visitProfileFragment,
                    bundleOf("id" to viewModel.localUserId)
                )
            }
            editProfileTrigger.setSafeOnClickListener {
                sharedViewModel.hideBottomNav()
                findNavController().navigate(R.id.action_mainFragment_to_editProfileFragment)
            }
            typeAll.setSafeOnClickListener {
                viewModel.setWidgetType(WidgetType.ALL)
                setTypeCardViewSelected(typeAll)
            }
            newFilters.setSafeOnClickListener {
                // A copy is handed to the dialog, so viewModel.selectedIds is left as it was until
                // the callback assigns a new set.
                val statusIds = viewModel.selectedIds.toMutableSet()

                // Each filter is prefilled from the view model: StatusFilter from selectedTitle,
                // KeywordFilter from selectedDate, LocationFilter from selectedTrackId.
                val statusFilter = FilterItem.StatusFilter().apply {
                    selectedValue = viewModel.selectedTitle
                }
                val keywordFilter = FilterItem.KeywordFilter().apply {
                    selectedValue = viewModel.selectedDate
                }
                val locationFilter = FilterItem.LocationFilter(requireContext()).apply {
                    selectedValue = viewModel.selectedTrackId
                }
                val categoriesFilter = FilterItem.CategoryFilter().apply {
                    selectedValues = statusIds
                }

                val filters = listOf(
                    statusFilter,
                    keywordFilter,
                    locationFilter,
                    categoriesFilter
                )
                // The dialog is shown only while the fragment is attached to an activity.
                activity?.supportFragmentManager?.let { fm ->
                    val filtersDialog = FiltersDialogFragment(filters) { selectedFilters ->
                        // Store the changed selections and reload the feed only if something changed
                        with(viewModel) {
                            // Each lookup yields null when that filter type is absent; the list
                            // built above holds no LikedFilter, so likedFilterIds is null unless
                            // the dialog returns one.
                            val keyword = selectedFilters.find { it is FilterItem.KeywordFilter }?.selectedValue
                            val categoryIds = selectedFilters.find { it is FilterItem.CategoryFilter }?.selectedValues
                            val likedFilterIds = selectedFilters.find { it is FilterItem.LikedFilter }?.selectedValues
                            val location = selectedFilters.find { it is FilterItem.LocationFilter }?.selectedValue
                            val status = selectedFilters.find { it is FilterItem.StatusFilter }?.selectedValue
                            var changed = false
                            if (keyword != selectedDate) {
                                selectedDate = keyword
                                changed = true
                            }
                            if (location != selectedTrackId) {
                                selectedTrackId = location
                                changed = true
                            }
                            if (status != selectedTitle) {
                                selectedTitle = status
                                changed = true
                            }
                            // Compared by set equality, so a null result against an empty
                            // selectedIds still counts as changed and stores a new empty set.
                            if (categoryIds != selectedIds) {
                                selectedIds = (categoryIds ?: emptySet()).toHashSet()
                                changed = true
                            }
                            if (likedFilterIds != likedIds) {
                                likedIds = (likedFilterIds ?: emptySet()).toHashSet()
                                changed = true
                            }
                            if (changed) {
                                // True if any filter holds a single value or a non-empty value
                                // set; the observer on filtersEnabledLiveData shows or hides
                                // filtersEnabledIv from this.
                                filtersEnabledLiveData.value = selectedFilters.any {
                                    it.selectedValue != null || it.selectedValues.isNotEmpty()
                                }
                                // The feed is reloaded with true only when at least one selection
                                // differs, so confirming an unchanged dialog triggers no request.
                                loadFeed(true)
                            }
                        }
                    }
                    filtersDialog.show(fm, FiltersDialogFragment.TAG)
                }
            }
        }
    }

    /**
     * Delegates to viewModel.getPost; the callback receives whatever result getPost supplies.
     */
    fun loadPost(postId: Int, callback: (Any?) -> Unit) {
        viewModel.getPost(postId, callback)
    }

    /**
     * Clears every filter selection and reloads the feed each time the fragment is created, so
     * earlier selections on the shared view model are dropped. Since onCreate runs before the view
     * exists, setupBinding later highlights typeAll.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(viewModel) {
            widgetType = WidgetType.ALL
            selectedDate = null
            selectedTrackId = null
            selectedTitle = null
            selectedIds = HashSet()
            likedIds = HashSet()
            currentUserId = null
            filtersEnabledLiveData.value = false
            loadFeed(true)
        }
    }

    /**
     * For a matching pending deep link, handlePendingDeeplink runs only when deeplinkReady is
     * false; the flag is then reset to false in both cases, so a true value skips exactly one
     * resume.
     */
    override fun onResume() {
        super.onResume()
        if (DeepLinkRouter.matchesPendingDeeplink(this)) {
            if (!DeepLinkRouter.deeplinkReady) {
                DeepLinkRouter.handlePendingDeeplink(
                    this, false
                )
            }
            DeepLinkRouter.deeplinkReady = false
        }
    }

    /**
     * Gives the passed card the accent stroke and every other MaterialCardView child of
     * flBoxWrapper the divider stroke; children that are not cards are left untouched.
     */
    private fun setTypeCardViewSelected(type: MaterialCardView) {
        with(binding) {
            flBoxWrapper.children.filterIsInstance<MaterialCardView>().forEach {
                it.strokeColor =
                    if (type == it) requireContext().getColorCompat(R.color.accent_purple)
                    else requireContext().getColorCompat(R.color.divider_colour)
            }
        }
    }

}
