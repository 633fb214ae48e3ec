/*
 * Shows the challenges of one status, taken from the "challenges_status" argument and loaded
 * through ChallengesViewModel on view creation and on swipe-to-refresh. Card clicks do not
 * navigate directly: they post a destination id and bundle to the shared TournamentEventViewModel,
 * then ask the shared main view model to scroll to top and hide the bottom navigation. A like
 * toggle records the card position so the like response can patch that card in place. A challenge
 * id given at construction opens its details once.
 */
package com.belvovia.belvovia.ui.challenges

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.mapper.PostItemMapperTournament
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsBottomSheet
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.tournaments.TournamentEventViewModel
import com.belvovia.belvovia.ui.tournaments.model.TournamentAndChallengeCardUi
import com.belvovia.belvovia.ui.tournaments.tournamentAndChallengeAdapterDelegateV2
import com.belvovia.core.BaseFragment
import com.belvovia.belvovia.databinding.FragmentChallengesListBinding
import delegation.DelegationAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * When challengeId is non-null, the first onViewCreated opens that challenge's details; the
 * no-argument constructor leaves it null.
 */
class ChallengesListFragment(private var challengeId: Int?) : BaseFragment(R.layout.fragment_challenges_list) {
    constructor() : this(null)

    override val binding by viewBinding(FragmentChallengesListBinding::bind)
    private val challengesViewModel: ChallengesViewModel by viewModel()
    private val tournamentViewModel: TournamentEventViewModel by sharedViewModel()
    private val mainSharedViewModel: MainFragmentSharedViewModel by sharedViewModel()

    /**
     * Lazy, so the arguments are read only on first use; the cast throws if "challenges_status" is
     * absent or holds another type.
     */
    private val challengesType: ChallengesViewModel.ChallengesType by lazy {
        requireArguments().get("challenges_status") as ChallengesViewModel.ChallengesType
    }

    /**
     * Only the type "steps" opens challengeDetailsFragment; any other value opens
     * challengeDetailsWebFragment, and both pass the id under "challenge-id".
     */
    private val onDetailsClick: (Int, String) -> Unit = { challengeId, type ->
        if (type == "steps") {
            tournamentViewModel.postResult(R.id.challengeDetailsFragment, bundleOf("challenge-id" to challengeId))
            mainSharedViewModel.triggerScrollToTop()
            mainSharedViewModel.hideBottomNav()
        } else {
            tournamentViewModel.postResult(R.id.challengeDetailsWebFragment, bundleOf("challenge-id" to challengeId))
            mainSharedViewModel.triggerScrollToTop()
            mainSharedViewModel.hideBottomNav()
        }
    }
    /**
     * The position is stored before the request so the likeLiveData observer knows which card to
     * patch.
     */
    private val onLikeClick: (String, Int) -> Unit = { entityId, position ->
        likePosition = position
        challengesViewModel.like(ContentTypes.CHALLENGE, entityId)
    }
    /**
     * The count is passed to the bottom sheet as a string, and the class name serves as the
     * fragment tag.
     */
    private val onLikesCountClick: (Int) -> Unit = { count ->
        LikesAuthorsBottomSheet.newInstance(count.toString(), ContentTypes.CHALLENGE)
            .show(childFragmentManager, LikesAuthorsBottomSheet::class.java.toString())
    }
    /**
     * The card is converted with PostItemMapperTournament so the comments screen receives it under
     * "POST_ITEM".
     */
    private val onCommentClick: (String, Int, TournamentAndChallengeCardUi) -> Unit = { entityType, entityId, item ->
        tournamentViewModel.postResult(
            R.id.commentsFragment, bundleOf(
                "ENTITY_TYPE" to entityType,
                "ENTITY_ID" to entityId,
                "POST_ITEM" to PostItemMapperTournament.map(item)
            )
        )
        mainSharedViewModel.triggerScrollToTop()
        mainSharedViewModel.hideBottomNav()
    }
    /**
     * Lazy, so the callback fields above are already set when the adapter is built.
     */
    private val adapter by lazy {
        DelegationAdapter(
            tournamentAndChallengeAdapterDelegateV2(
                null,
                onLikeCommentUserClick = onLikesCountClick,
                onDetailsClick = onDetailsClick,
                onLikeClick = onLikeClick,
                onCommentClick = onCommentClick
            )
        )
    }

    override fun initObservers() {
        super.initObservers()
        // Each emission replaces the whole list and redraws every row; the empty view shows
        // exactly when the list is empty.
        challengesViewModel.challengesLiveData.observe(viewLifecycleOwner) { items ->
            adapter.items = items
            adapter.notifyDataSetChanged()
            binding.recyclerView.d0(0, 1, false)
            binding.recyclerView.isVisible = items.isNotEmpty()
            binding.emptyView.isVisible = items.isEmpty()
        }
        // A null response is ignored; otherwise the card at likePosition takes the response's flag
        // and count, so liked true with count 5 makes that card show 5 likes.
        challengesViewModel.likeLiveData.observe(viewLifecycleOwner, CallbackObserver { response ->
            response ?: return@CallbackObserver
            // A value of -1 means no like has been tapped since the fragment was created.
            if (likePosition >= 0) {
                (adapter.items[likePosition] as TournamentAndChallengeCardUi).apply {
                    isLiked = response.liked
                    likesCount = response.count
                }
                adapter.notifyItemChanged(likePosition)
            }
        })
    }

    override fun setupBinding() {
        binding.apply {
            recyclerView.adapter = adapter
            // A refresh reloads the same status that was used for the first load.
            swipeRefresh.setOnRefreshListener { challengesViewModel.loadChallenges(challengesType) }
        }
    }

    /**
     * Lets the base fragment drive the swipe-to-refresh spinner.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = isRefreshing
    }

    override fun getViewModel() = challengesViewModel

    // Adapter position of the card whose like was toggled last, -1 if none
    private var likePosition: Int = -1

    /**
     * Shows the bottom navigation on every resume, undoing the hideBottomNav calls made when
     * opening details or comments.
     */
    override fun onResume() {
        super.onResume()
        mainSharedViewModel.showBottomNav()
    }

    companion object

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is loaded again each time the view is created.
        challengesViewModel.loadChallenges(challengesType)
        challengeId?.let { challengeId ->
            tournamentViewModel.postResult(R.id.challengeDetailsFragment, bundleOf("challenge-id" to challengeId))
            mainSharedViewModel.triggerScrollToTop()
            mainSharedViewModel.hideBottomNav()
            // Clearing the id means a later view creation only reloads the list and does not open
            // the details again.
            this.challengeId = null
        }
    }
}
