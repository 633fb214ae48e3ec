/*
 * Shows one ratings page (global, clubs or tournaments, chosen by a page-type argument) as a
 * RecyclerView whose ConcatAdapter holds a header followed by one content adapter picked by that
 * type. onViewReady wires up pagination, pull-to-refresh and, on the tournament page, the
 * tournament, nomination and league pickers, then asks RatingViewModel for the first data.
 * initObservers pushes the view model's LiveData into the adapters and selector labels. onResume
 * binds the parent RatingFragment's options button to a filter dialog, and any filter change is
 * written back to the view model and may trigger a reload.
 */
package com.belvovia.belvovia.ui.rating

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.NominationType
import com.belvovia.belvovia.common.fragment.BaseFragment
import com.belvovia.belvovia.databinding.FragmentRatingsPageBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.rating.adapter.RatingsClubAdapter
import com.belvovia.belvovia.ui.rating.adapter.RatingsGlobalAdapter
import com.belvovia.belvovia.ui.rating.adapter.RatingsHeaderAdapter
import com.belvovia.belvovia.ui.rating.adapter.RatingsTournamentAdapter
import com.belvovia.belvovia.ui.rating.model.RatingsPage
import com.belvovia.belvovia.ui.util.extensions.PaginationScrollListener
import com.belvovia.belvovia.ui.util.extensions.orZero
import com.belvovia.belvovia.ui.util.extensions.showFilterOptionsDialog
import com.belvovia.belvovia.ui.util.extensions.showSelectionDialog
import com.bumptech.glide.Glide
import filter.RatingFilter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import selection.SelectionItem

class RatingsPageFragment : BaseFragment<RatingViewModel, FragmentRatingsPageBinding>(R.layout.fragment_ratings_page) {

    override val binding: FragmentRatingsPageBinding by viewBinding(FragmentRatingsPageBinding::bind)
    override val viewModel: RatingViewModel by viewModel()
    /**
     * Both view models come from Koin's sharedViewModel, so this page shares them with the parent
     * and sibling fragments instead of owning private copies.
     */
    private val sharedViewModel: RatingSharedViewModel by sharedViewModel()
    private val mainSharedViewModel: MainFragmentSharedViewModel by sharedViewModel()

    /**
     * Read lazily from the arguments; requireArguments throws without a bundle, and the non-null
     * cast throws if the key is missing or holds another type.
     */
    private val pageType: RatingsPage.Type by lazy {
        requireArguments().get(PAGE_TYPE) as RatingsPage.Type
    }

    /**
     * Because this is lazy, only the tournament page in onViewReady reads it, so global and club
     * pages can be created without this argument.
     */
    private val tournamentId: Int by lazy {
        requireArguments().get(TOURNAMENT_ID) as Int
    }

    /**
     * The header list holds a single Unit, so it shows exactly one header row; onViewReady appends
     * the page's content adapter after it.
     */
    private val ratingsAdapter by lazy {
        ConcatAdapter(
            RatingsHeaderAdapter(pageType).apply {
                submitList(listOf(Unit))
            }
        )
    }

    private val clubAdapter by lazy {
        RatingsClubAdapter()
    }

    private val tournamentAdapter by lazy {
        RatingsTournamentAdapter().apply {
            onClick = {
                sharedViewModel.navigateEvent.l(it)
            }
            // Before posting the team, the current tournament and nomination ids (passed through
            // orZero) are stored on the shared view model as the tab and page indexes.
            onTeamClick = { team ->
                val tabIndex = viewModel.selectedTournamentIdLiveData.value.orZero()
                val pageIndex = viewModel.selectedNominationIdLiveData.value.orZero()

                sharedViewModel.selectedTabIndex = tabIndex
                sharedViewModel.selectedPageIndex = pageIndex
                sharedViewModel.teamLiveData.postValue(team)
            }
        }
    }

    private val globalAdapter by lazy {
        RatingsGlobalAdapter().apply {
            onClick = {
                sharedViewModel.navigateEvent.l(it)
            }
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) = with(binding) {
        ratingsList.layoutManager = LinearLayoutManager(requireContext())
        ratingsList.adapter = ratingsAdapter

        // Scrolling near the end triggers the same type-specific load as the first page; the
        // global page passes false here, unlike the true used on refresh.
        ratingsList.addOnScrollListener(PaginationScrollListener {
            when (pageType) {
                RatingsPage.Type.TOURNAMENTS -> viewModel.getTournamentRating()
                RatingsPage.Type.CLUBS -> viewModel.getClubRating()
                RatingsPage.Type.GLOBAL -> viewModel.getGlobalRating(false)
            }
        })

        // Set before any load below; onResume's filter handler later reads this copy to decide
        // which rating to reload.
        viewModel.pageType = pageType

        when (pageType) {
            RatingsPage.Type.GLOBAL -> {
                ratingsAdapter.addAdapter(globalAdapter)
                viewModel.getGlobalRating(false)
            }
            RatingsPage.Type.CLUBS -> {
                ratingsAdapter.addAdapter(clubAdapter)
                viewModel.getClubRating()
            }
            RatingsPage.Type.TOURNAMENTS -> {
                // The chosen tournament is set, saved to prefs and used to recompute standingIds,
                // in that order, before the rating is reloaded with both flags true.
                binding.selectTournamentLayout.setSafeOnClickListener {
                    showSelectionDialog(getString(R.string.tournaments), viewModel.tournamentsUiModelsLiveData) { tournamentId ->
                        viewModel.selectedTournamentIdLiveData.setValue(tournamentId)
                        viewModel.prefs.put("SELECTED_TOURNAMENT_RATING", tournamentId)
                        viewModel.standingIds = viewModel.resolveStandingIds()
                        viewModel.getTournamentRating(true, true)
                    }
                }

                binding.selectNominationLayout.setSafeOnClickListener {
                    showSelectionDialog(getString(R.string.nominations), viewModel.nominationsUiModelsLiveData) { nominationId ->
                        viewModel.selectedNominationIdLiveData.setValue(nominationId)
                        viewModel.getTournamentRating(true)
                    }
                }

                // The league list is rebuilt on every tap, and only the league whose id equals the
                // selected id is flagged. For example, with the selected id 3 and leagues 1 and 3,
                // only the second is flagged; with no selection, none is.
                binding.selectLeagueLayout.setSafeOnClickListener {
                    val title = getString(R.string.leagues)
                    val leagueItems = viewModel.leagues.map { league ->
                        SelectionItem(
                            league.id,
                            league.name,
                            viewModel.selectedLeagueIdLiveData.value.let { selectedId ->
                                selectedId != null && selectedId == league.id
                            }
                        )
                    }

                    // Wrapped in a new MutableLiveData because showSelectionDialog takes its items
                    // as LiveData.
                    showSelectionDialog(title, MutableLiveData(leagueItems)) { leagueId ->
                        viewModel.selectedLeagueIdLiveData.postValue(leagueId)
                        viewModel.getTournamentRating(true)
                    }
                }

                // The tournament page loads the tournament list first, starting from the
                // tournamentId argument, instead of requesting a rating directly.
                ratingsAdapter.addAdapter(tournamentAdapter)

                viewModel.getTournaments(tournamentId)
            }
        }

        // On refresh, the content adapter is emptied before the reload is requested, which passes
        // true to each page's load.
        refreshLayout.setOnRefreshListener {
            ratingsAdapter.notifyDataSetChanged()

            when (pageType) {
                RatingsPage.Type.GLOBAL -> {
                    globalAdapter.setItems(emptyList())
                    viewModel.getGlobalRating(true)
                }
                RatingsPage.Type.CLUBS -> {
                    clubAdapter.setItems(emptyList())
                    viewModel.getClubRating(true)
                }
                RatingsPage.Type.TOURNAMENTS -> {
                    tournamentAdapter.submitList(emptyList())
                    viewModel.getTournamentRating(true)
                }
            }
        }

        binding.navigateTournamentsBtn.setSafeOnClickListener {
            mainSharedViewModel.navigateTo(R.id.fragment_tournaments_host)
        }
    }

    override fun initObservers() {
        super.initObservers()

        viewModel.apply {
            // A null offset is ignored; otherwise the divider is visible only at offset 0. For
            // example, 0 gives VISIBLE and 120 gives INVISIBLE.
            mainSharedViewModel.pageOffsetLiveData.observe(viewLifecycleOwner) { pageOffset ->
                pageOffset?.let {
                    binding.divider.visibility = if (it != 0) View.INVISIBLE else View.VISIBLE
                }
            }

            when (pageType) {
                RatingsPage.Type.GLOBAL -> {
                    ratingGlobalUiItems.observe(viewLifecycleOwner) {
                        // toList gives the adapter its own list rather than the LiveData's
                        // collection.
                        it?.let { globalAdapter.setItems(it.toList()) }
                    }
                }
                RatingsPage.Type.CLUBS -> {
                    clubsRatingUiItems.observe(viewLifecycleOwner) {
                        it?.let { clubAdapter.setItems(it.toList()) }
                    }
                }
                RatingsPage.Type.TOURNAMENTS -> {
                    // After the list is submitted, the header's value column is relabelled with
                    // the first item's scoreTitle. findViewById only finds the header while its
                    // row is in the list, and an empty list or a null title leaves the label
                    // unchanged.
                    tournamentsRatingUiItems.observe(viewLifecycleOwner) {
                        it?.let {
                            tournamentAdapter.submitList(it)

                            binding.ratingsList.findViewById<TextView>(R.id.value_column_tv)?.apply {
                                it.firstOrNull()?.scoreTitle?.let { title ->
                                    text = title
                                }
                            }
                        }
                    }

                    selectedTournamentIdLiveData.observe(viewLifecycleOwner) { id ->
                        id?.let {
                            // The title is null, clearing the text, if tournamentsLiveData has not
                            // loaded yet or holds no tournament with this id.
                            binding.tournamentTextView.text =
                                viewModel.tournamentsLiveData.value
                                    ?.firstOrNull { it.id == id }
                                    ?.title

                            binding.selectTournamentLayout.visibility = View.VISIBLE
                        }
                    }

                    selectedNominationIdLiveData.observe(viewLifecycleOwner) { id ->
                        id?.let {
                            // Nomination ids are strings in tournamentNominations, so the selected
                            // id is compared via toString.
                            binding.nominationTextView.text =
                                viewModel.tournamentNominations
                                    ?.firstOrNull { it.id == id.toString() }
                                    ?.name
                            binding.selectNominationLayout.visibility = View.VISIBLE

                            binding.ratingsList.findViewById<TextView>(R.id.value_column_tv)?.apply {
                                // Fall back to the nomination's own label when the rating has no score title
                                if (viewModel.tournamentsRatingUiItems.value?.firstOrNull()?.scoreTitle == null) {
                                    // NominationType.fromId picks the label: LIKES gives offsets,
                                    // REGULARITY gives regularity, and every other type gives
                                    // distance_hint. This happens only when the first rating item
                                    // has no score title or there are no items.
                                    text = requireActivity().getString(
                                        when (NominationType.fromId(id)) {
                                            NominationType.LIKES -> R.string.offsets
                                            NominationType.REGULARITY -> R.string.regularity
                                            else -> R.string.distance_hint
                                        }
                                    )
                                }
                            }
                        }
                    }

                    selectedLeagueIdLiveData.observe(viewLifecycleOwner) { id ->
                        val league = id?.let {
                            viewModel.leagues.firstOrNull { league ->
                                league.id == id
                            }
                        }

                        // The league picker is shown only while a league id is selected. The icon
                        // is hidden when the matched league has no photo, or when no league
                        // matches.
                        binding.selectLeagueLayout.visibility = if (id != null) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        binding.leagueTextView.text = league?.name
                        binding.leagueIcon.visibility = if (league?.photo.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }

                        // Glide is called even when league is null, so it receives a null model.
                        Glide.with(requireContext())
                            .load(league?.photo)
                            .into(binding.leagueIcon)
                    }

                    tournamentsLiveData.observe(viewLifecycleOwner) {
                        it?.let {
                            // An empty tournament list shows the no-content view and switches the
                            // shared tab selection to the global page's id.
                            binding.noContentCl.visibility = if (it.isEmpty()) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            if (it.isEmpty()) {
                                (sharedViewModel.selectedTabLiveData as MutableLiveData<Any>).postValue(RatingsPage.Type.GLOBAL.id)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // initialize global options click
        val fragmentParent = requireParentFragment() as RatingFragment
        val viewBinding = fragmentParent.binding

        viewBinding.optionsLayout.setSafeOnClickListener {
            // Each filter item starts from the view model's current value. The city item, which
            // also receives standingIds, is offered only on non-global pages.
            val genderItem = RatingFilter.Gender(requireContext()).apply {
                isEnabled = viewModel.gender
            }

            val isMyRatingFirstIem = RatingFilter.MyRatingFirst(requireContext()).apply {
                isEnabled = viewModel.myRatingFirstEnabledFlag
            }

            val regionItem = RatingFilter.Region().apply {
                isEnabled = viewModel.regionFilter
            }

            val cityItem = RatingFilter.City().apply {
                isEnabled = viewModel.cityFilter
                isEnabledById = viewModel.standingIds
            }

            val ratingOptionItems = if (pageType == RatingsPage.Type.GLOBAL) {
                listOf(
                    genderItem,
                    isMyRatingFirstIem,
                    regionItem
                )
            } else {
                listOf(
                    genderItem,
                    isMyRatingFirstIem,
                    cityItem,
                    regionItem
                )
            }

            // Each option's new value is read by type. An option not in the list, such as City on
            // the global page, reads as null.
            showFilterOptionsDialog(ratingOptionItems) { options ->
                val isGenderEnabled = (options.find { it is RatingFilter.Gender } as? RatingFilter.Gender)?.isEnabled

                val isRegionFilterEnabled = (options.find { it is RatingFilter.Region } as? RatingFilter.Region)?.isEnabled

                val isMyRatingFirstEnabled = (options.find { it is RatingFilter.MyRatingFirst } as? RatingFilter.MyRatingFirst)?.isEnabled

                val isCityFilterEnabled = (options.find { it is RatingFilter.City } as? RatingFilter.City)?.isEnabled

                var shouldReload = false

                // Each changed value is stored on the view model and marks a reload. Only the
                // my-rating-first flag is also saved to prefs.
                if (isGenderEnabled != viewModel.gender) {
                    viewModel.gender = isGenderEnabled
                    shouldReload = true
                }

                if (isRegionFilterEnabled != viewModel.regionFilter) {
                    viewModel.regionFilter = isRegionFilterEnabled
                    shouldReload = true
                }

                if (isMyRatingFirstEnabled != viewModel.myRatingFirstEnabledFlag) {
                    viewModel.prefs.put("IS_MY_RATING_FIRST_ENABLED", isMyRatingFirstEnabled)
                    viewModel.myRatingFirstEnabledFlag = isMyRatingFirstEnabled
                    shouldReload = true
                }

                // On the global page, isCityFilterEnabled is null, so any non-null cityFilter is
                // cleared here and a reload is marked.
                if (isCityFilterEnabled != viewModel.cityFilter) {
                    viewModel.cityFilter = isCityFilterEnabled
                    shouldReload = true
                }

                // A reload is issued only for the tournament and global pages, so filter changes
                // made on the clubs page are stored without reloading.
                if (shouldReload) {
                    when (viewModel.pageType) {
                        RatingsPage.Type.TOURNAMENTS -> viewModel.getTournamentRating(true)
                        RatingsPage.Type.GLOBAL -> viewModel.getGlobalRating(true)
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun setLoadingVisible(loading: Boolean) {
        // Loading state is shown through the pull-to-refresh spinner, so the spinner also appears
        // for loads that were not started by a pull.
        binding.refreshLayout.isRefreshing = loading
    }

    /**
     * Argument keys read by pageType and tournamentId.
     */
    companion object {
        private const val PAGE_TYPE = "page_type"
        private const val TOURNAMENT_ID = "tournament_id"
    }
}
