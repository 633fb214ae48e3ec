/*
 * Shows a Compose rating screen. Tournament, challenge and nomination arguments are used to build
 * RatingViewModel through Koin, and its state is collected with lifecycle awareness and passed to
 * RatingContent together with display strings from the same arguments. UI callbacks do one of four
 * things: reload data, navigate with this fragment's NavController, route through
 * MainFragmentSharedViewModel for destinations reached via the parent screen, or report the scroll
 * offset for the shared app bar.
 */
package com.belvovia.belvovia.ui.rating.rating

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.rating.rating.model.RatingViewModel
import com.belvovia.core.extensions.intOrZero
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RatingFragment : BaseComposeFragment<RatingViewModel>() {

    companion object

    val hasToolbar = true

    // The list stays while a page loads (a screen-wide loading view would start its paging over).
    override fun shouldShowLoadingOverlay(): Boolean = hasToolbar
    /**
     * Bundle.getInt gives 0 for a missing key and null only when there is no arguments bundle at
     * all. The three values are positional, so the view model's Koin definition must take them in
     * this order.
     */
    private val _viewModel: RatingViewModel by viewModel {
        parametersOf(
            arguments?.getInt("tournament_id_key"),
            arguments?.getInt("challenge_id_key"),
            arguments?.getParcelable<Parcelable>("nomination_key"),
        )
    }
    /**
     * Koin's sharedViewModel is scoped to the hosting activity, so navigation requests and the app
     * bar offset reach the parent screen's instance.
     */
    private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()

    @Composable
    override fun renderContent() {
        // Reading value here makes each new state emission recompose the content.
        val state = _viewModel.state.collectAsStateWithLifecycle().value
        // These strings are read again on every recomposition and go to RatingContent as they are,
        // null when absent.
        val ratingName = arguments?.getString("rating_name_key")
        val photo = arguments?.getString("photo_key")
        val nominationIcon = arguments?.getString("nomination_icon")
        RatingContent(state = state,
            ratingName = ratingName,
            photo = photo,
            nomination = nominationIcon,
            onFilterByYear = {
                _viewModel.loadData(false)
            },
            onFilterByAllPeriod = {
                _viewModel.loadData(true)
            },
            onBack = { findNavController().popBackStack() },
            onBattleTeamWithUs = {
                sharedViewModel.navigate(
                    R.id.action_rating_to_singleRating, bundleOf(
                        "id" to it,
                    )
                )
            },
            onToChallenges = {
                findNavController().navigate(
                    R.id.inwardFlow,
                    bundleOf("rating_key" to it)
                )
            },
            onTeamMembers = { teamRating ->
                findNavController().navigate(
                    R.id.teamMembers,
                    bundleOf(
                        "tournament_id_key" to arguments?.getInt("tournament_id_key"),
                        "team_rating_key" to teamRating,
                    )
                )
            },
            onTakingPart = { teamRating ->
                _viewModel.getTeamProgress(teamRating.team?.id.intOrZero()) { teamProgress ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        // This runs on Main in lifecycleScope, so navigation happens on the main
                        // thread whichever thread getTeamProgress calls back on. It is dropped if
                        // the lifecycle ends first. state.challenge is the value captured when
                        // this lambda was composed.
                        findNavController().navigate(
                            R.id.teamRating,
                            bundleOf(
                                "challenge_key" to state.challenge,
                                "team_key" to teamProgress,
                                "show_progress_key" to true,
                            )
                        )
                    }
                }
            },
            onTournamentInfo = {
                sharedViewModel.navigate(
                    R.id.action_rating_to_tournamentInfo, bundleOf(
                        "tournament_info" to it.toString()
                    )
                )
            }, openChallenge = { challengeId ->
                sharedViewModel.navigate(
                    R.id.action_rating_to_tournamentInfo, bundleOf(
                        "challenge_id" to challengeId.toString()
                    )
                )
            }) {
            // The trailing lambda receives the content's scroll offset.
            sharedViewModel.setAppBarOffset(it)
        }
    }

    /**
     * Hands the Koin-created instance to BaseComposeFragment.
     */
    override val viewModel: RatingViewModel get() = _viewModel

}
