/*
 * Shows the tournament cards for one page status, which is passed in the fragment arguments, and
 * routes card clicks to the details, comment and likes screens. The list view model is created
 * with that status and delivers cards and like results through LiveData. The fragment renders the
 * cards with a delegation adapter and applies each like result to the card whose position was
 * recorded when it was tapped. To navigate, it posts a destination id and bundle to the shared
 * tournament view model, then asks the main shared view model to scroll to top and hide the bottom
 * nav; onResume shows the nav again.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments

import android.os.Bundle
import androidx.core.os.bundleOf
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.mapper.PostItemMapperTournament
import com.belvovia.belvovia.databinding.FragmentTournamentsListBinding
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.PostItem
import com.belvovia.belvovia.domain.model.TournamentPageStatus
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsBottomSheet
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvovia.belvovia.ui.tournaments.TournamentEventViewModel
import com.belvovia.belvovia.ui.tournaments.model.TournamentAndChallengeCardUi
import com.belvovia.belvovia.ui.tournaments.tournamentAndChallengeAdapterDelegateV2
import com.belvovia.core.BaseFragment
import com.belvovia.core.BaseViewModel
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import by.kirich1409.viewbindingdelegate.viewBinding

class TournamentsListFragment : BaseFragment(R.layout.fragment_tournaments_list) {
    override val viewBinding: FragmentTournamentsListBinding by viewBinding(
        FragmentTournamentsListBinding::bind
    )

    /**
     * The status is read lazily from the arguments the first time the view model is created, so
     * the arguments must already hold it by then.
     */
    private val tournamentsViewModel: TournamentsListViewModel by viewModel { parametersOf(tournamentStatus) }
    private val tournamentsSharedViewModel: TournamentEventViewModel by sharedViewModel()

    // MAIN SHARED VIEWMODEL & STATUS
    private val mainSharedViewModel: MainFragmentSharedViewModel by sharedViewModel()
    private val tournamentStatus by lazy {
        // A missing argument gives null here, and the cast then throws.
        requireArguments().get("tournament_status") as TournamentPageStatus
    }

    // ----------------- ADAPTER ---------------------------
    private val onDetailsClick = { tournamentId: Int ->
        openTournament(tournamentId)
    }
    /**
     * -1 means no like has been tapped yet; onLikeClick sets it and the like observer reads it.
     */
    private var pendingLikePosition: Int = -1

    /**
     * The position is stored before the request so that the result observer knows which row to
     * update.
     */
    private val onLikeClick = { tournamentId: String, position: Int ->
        pendingLikePosition = position
        tournamentsViewModel.likeAction(ContentTypes.EVENT, tournamentId)
    }
    /**
     * The Int is passed to the sheet as a string with the EVENT content type, and the sheet is
     * shown on the child fragment manager with its class name as tag.
     */
    private val onLikesCountClick = { count: Int ->
        LikesAuthorsBottomSheet.newInstance(count.toString(), ContentTypes.EVENT).show(
            childFragmentManager, LikesAuthorsBottomSheet::class.java.toString()
        )

    }

    /**
     * The card is mapped to a PostItem so the comment screen gets the post along with the entity
     * type and id; the scroll and nav steps match openTournament.
     */
    private val onCommentClick =
        { entityType: String, entityId: Int, tournament: TournamentAndChallengeCardUi ->
            val postItem: PostItem = PostItemMapperTournament.map(tournament)
            tournamentsSharedViewModel.postResult(
                R.id.tournamentCommentFragment,
                bundleOf(
                    "ENTITY_TYPE" to entityType,
                    "ENTITY_ID" to entityId,
                    "POST_ITEM" to postItem
                )
            )

            mainSharedViewModel.triggerScrollToTop()
            mainSharedViewModel.hideBottomNav()
        }


    /**
     * Built on first use so that tournamentStatus and the click lambdas are ready.
     */
    private val tournamentAdapter by lazy {
        ListDelegationAdapter(
            tournamentAndChallengeAdapterDelegateV2(
                tournamentStatus,
                onLikesCountClick,
                onDetailsClick,
                onLikeClick,
                onCommentClick
            )
        )
    }

    override val viewModel: BaseViewModel
        get() = tournamentsViewModel


    override fun onViewReady() {
        // A numeric title is treated as a pending tournament id. For example, "42" opens
        // tournament 42 and is then cleared so later views do not reopen it. "0" or a non-numeric
        // title does nothing.
        mainSharedViewModel.title.toIntOrNull()?.let { tournamentId ->
            if (tournamentId != 0) {
                openTournament(tournamentId)
                mainSharedViewModel.title = ""
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        tournamentsViewModel.tournaments.observe(viewLifecycleOwner) { tournaments ->
            tournaments?.let {
                tournamentAdapter.items = tournaments
                // The whole list is replaced, so every row is rebound.
                tournamentAdapter.notifyDataSetChanged()
                viewBinding.recyclerView.smoothScrollBy(0, 1)
            }
        }
        tournamentsViewModel.tournamentLikeLiveData.observe(viewLifecycleOwner) { res ->
            res?.let {
                // Only the stored row is updated in place, using the liked flag and count from the
                // result. This relies on the adapter still holding the list the tap came from.
                if (pendingLikePosition >= 0) {
                    val curr = tournamentAdapter.items as List<TournamentAndChallengeCardUi>
                    curr[pendingLikePosition].isLiked = res.liked
                    curr[pendingLikePosition].likesCount = res.count
                    tournamentAdapter.notifyItemChanged(pendingLikePosition)
                }
            }
        }
    }

    override fun setupBinding() {
        viewBinding.recyclerView.adapter = tournamentAdapter
        // Pulling to refresh asks the view model to reload with true; the spinner is then driven
        // through setLayoutVisible.
        val onRefreshCallback = SwipeRefreshLayout.OnRefreshListener { tournamentsViewModel.loadTournaments(true) }
        viewBinding.swipeRefresh.setOnRefreshListener(onRefreshCallback)
    }

    override fun setLayoutVisible(refreshing: Boolean) {
        viewBinding.swipeRefresh.isRefreshing = refreshing
    }

    companion object {
        private const val TOURNAMENT_STATUS = "tournament_status"
        private const val TOURNAMENT_ID = "tournament_id"
    }

    /**
     * The bundle carries the id and the status name under these keys to the details destination.
     */
    fun openTournament(id: Int) {
        val bundle = Bundle().apply {
            putInt(TOURNAMENT_ID, id)
            putString(TOURNAMENT_STATUS, tournamentStatus.name)
        }
        tournamentsSharedViewModel.postResult(R.id.tournamentDetailsFragment, bundle)
        mainSharedViewModel.triggerScrollToTop()
        mainSharedViewModel.hideBottomNav()
    }

    override fun onResume() {
        super.onResume()
        // Brings back the bottom nav that openTournament and the comment click hide.
        mainSharedViewModel.showBottomNav()
    }
}
