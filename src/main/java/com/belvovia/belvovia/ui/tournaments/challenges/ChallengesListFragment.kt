/*
 * Shows one category of challenges in a list, loading it when the view is created and again on
 * each swipe-to-refresh. The category comes from the fragment's arguments. ChallengesViewModel
 * publishes the loaded items, and the fragment hands them to a delegation adapter. Clicks on
 * details and comments are posted to the shared tournaments view model with a navigation action id
 * and a bundle, and they also hide the bottom navigation, which onResume shows again. Likes go to
 * this fragment's view model, and tapping a like count opens a bottom sheet.
 */
package com.belvovia.belvovia.ui.tournaments.challenges

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.BaseFragment
import com.belvovia.belvovia.data.mapper.PostItemMapperTournament
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.ui.common.MarginDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsBottomSheet
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.tournaments.TournamentEventViewModel as TournamentsSharedViewModel
import com.belvovia.belvovia.ui.tournaments.model.ChallengeItem
import com.belvovia.belvovia.ui.tournaments.tournamentAndChallengeAdapterDelegateV2
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.belvovia.belvovia.databinding.FragmentChallengesListBinding

class ChallengesListFragment :
    BaseFragment<ChallengesViewModel, FragmentChallengesListBinding>(R.layout.fragment_challenges_list) {

    override val viewModel: ChallengesViewModel by viewModel()
    private val tournamentsViewModel by sharedViewModel<TournamentsSharedViewModel>()
    private val mainSharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()

    override val binding: FragmentChallengesListBinding by viewBinding(FragmentChallengesListBinding::bind)
    private val challengesType: ChallengesViewModel.ChallengesType by lazy {
        // Read lazily on first use, which is the load in onViewCreated; missing arguments or a
        // value of another type under "challenges_status" make that first access throw.
        requireArguments().get("challenges_status") as ChallengesViewModel.ChallengesType
    }

    /**
     * Passes the clicked challenge's id under "challenge-id" for the description screen.
     */
    private val onDetailsClick: (id: Int) -> Unit = {
        tournamentsViewModel.postResult(
            R.id.action_fragment_tournaments_main_to_challengeDescriptionFragment,
            bundleOf("challenge-id" to it)
        )
        mainSharedViewModel.triggerScrollToTop()
        mainSharedViewModel.hideBottomNav()
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.challengesData.observe(viewLifecycleOwner) {
            // Replaces the whole list and redraws every row, so no per-item change animations run.
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
    }

    private fun onCommentsClick(entity: String, entityId: Int, challenge: ChallengeItem) {
        // The challenge is converted to a post item so the comments screen receives it in the
        // bundle under "POST_ITEM".
        val post = PostItemMapperTournament.map(challenge)
        tournamentsViewModel.postResult(
            R.id.action_fragment_tournaments_main_to_nav_graph_comments,
            bundleOf(
                "ENTITY_TYPE" to entity,
                "ENTITY_ID" to entityId,
                "POST_ITEM" to post,
            )
        )

        // Hides the bottom navigation; onResume shows it again.
        mainSharedViewModel.triggerScrollToTop()
        mainSharedViewModel.hideBottomNav()
    }

    /**
     * The position argument is ignored; only the content type and the string id reach the view
     * model.
     */
    private val onLikeClick: (id: String, position: Int) -> Unit = { id, _ ->
        viewModel.likeDebouncer(ContentTypes.CHALLENGE, id)
    }

    /**
     * Opens the likers sheet for this challenge, with its id converted to text and the class name
     * used as the fragment tag.
     */
    private val onLikesCountClick: (entityId: Int) -> Unit = { entityId ->
        LikesAuthorsBottomSheet.newInstance(entityId.toString(), ContentTypes.CHALLENGE)
            .show(childFragmentManager, LikesAuthorsBottomSheet::class.java.toString())
    }

    /**
     * Forwards to onCommentsClick; the third parameter is a ChallengeItem despite its name.
     */
    private val onCommentClick: (entityType: String, entityId: Int, tournament: ChallengeItem) -> Unit =
        { entityType, entityId, tournament ->
            onCommentsClick(entityType, entityId, tournament)
        }

    /**
     * Created once per fragment instance on first access, after the callback properties it
     * captures have been initialized.
     */
    private val adapter by lazy {
        ListDelegationAdapter(
            tournamentAndChallengeAdapterDelegateV2(
                onDetailsClick = onDetailsClick,
                onLikeClick = onLikeClick,
                onLikesCountClick = onLikesCountClick,
                onCommentClick = onCommentClick
            )

        )
    }

    override fun initViews() {
        with(binding) {
            challengesList.adapter = adapter
            challengesList.addItemDecoration(
                MarginDecoration(
                    requireContext(),
                    firstSpacing = R.dimen.dim_item_tournament_space_start,
                    spacing = R.dimen.dim_item_tournament_space_mid,
                    lastSpacing = R.dimen.dim_item_tournament_space_end
                )
            )
            swipeRefreshLayout.setOnRefreshListener {
                // Reloads the same category that was read from the arguments.
                viewModel.loadChallenges(challengesType)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores the bottom navigation hidden by the details and comments handlers when the user
        // returns here.
        mainSharedViewModel.showBottomNav()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadChallenges(challengesType)
    }

    override fun setLoadingVisible(isRefreshing: Boolean) {
        // Ties the refresh spinner to the loading state.
        binding.swipeRefreshLayout.isRefreshing = isRefreshing
    }

    companion object

}
