/*
 * Renders a nominations rating screen in Compose from the view model's state flow and turns taps
 * into navigation. At creation, the view model receives the summary and nomination parcelables
 * from the fragment arguments. The click handlers read those same arguments and the view model's
 * current state to build bundles for the filter, rating, team and schedule screens. Local moves
 * use this fragment's nav controller, while team and schedule destinations go through the shared
 * view model.
 */
package com.belvovia.belvovia.ui.rating.nominations

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.data.network.model.response.RatingNominationFilter
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.rating.nominations.model.RatingNominationsState
import com.belvovia.belvovia.ui.rating.nominations.model.RatingNominationsVM
import com.belvovia.core.extensions.intOrZero
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RatingNominationsFragment : BaseComposeFragment<RatingNominationsVM>() {

    companion object

    /**
     * Fixed at true, so the base class is always told to show its loading overlay.
     */
    val topLevel: Boolean = true

    /**
     * Koin parameters are positional: the summary goes first, then the nomination. Either is null
     * when arguments are absent or lack the key.
     */
    private val nominationsViewModel: RatingNominationsVM by viewModel {
        parametersOf(
            arguments?.getParcelable<Parcelable>("summary_key"),
            arguments?.getParcelable<Parcelable>("nomination_key")
        )
    }

    /**
     * Scoped to the activity, so the same instance receives navigation requests and app bar
     * offsets from other fragments.
     */
    private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()

    /**
     * Hands the Koin-created instance to the base class, which otherwise has no view model to use.
     */
    override val viewModel: RatingNominationsVM get() = nominationsViewModel

    override fun shouldShowLoadingOverlay(): Boolean = topLevel

    /**
     * The summary filter callback builds a new nomination from the tapped segment. Its id comes
     * from params["segment"] through toIntOrNull, which yields null when the value is missing or
     * not numeric, and then through intOrZero. For example, {"segment":"3"} gives id 3. The label,
     * both icons and the params are copied, and the filter is null. The rating name and icon come
     * from the parent nomination instead.
     */
    @Composable
    override fun renderContent() {
        // collectAsStateWithLifecycle recomposes on each new state and collects only while the
        // lifecycle is at least started.
        val state: RatingNominationsState =
            viewModel.state.collectAsStateWithLifecycle().value
        // Dismiss and retry both reload data, differing only in the flag passed to loadData.
        RatingNominationsContent(
            state = state,
            nomination = arguments?.getParcelable("nomination_key"),
            onErrorDismissClicked = {
                viewModel.loadData(false)
            },
            onErrorRetryClicked = {
                viewModel.loadData(true)
            },
            onTeamClicked = { nomination: TournamentNominationModel ->
                if (nomination.filter != null) {
                    // A nomination that carries a filter opens the filter screen. The summary
                    // argument is forwarded unchanged alongside the tapped nomination.
                    findNavController().navigate(
                        R.id.action_ratingNominationsFragment_to_ratingNominationFilterFragment,
                        bundleOf(
                            "summary_key" to arguments?.getParcelable<Parcelable>("summary_key"),
                            "nomination_key" to nomination
                        )
                    )
                } else {
                    val currentNomination: TournamentNominationModel? =
                        arguments?.getParcelable("nomination_key")
                    // The title falls back in order: the current nomination's name, then the
                    // tournament name, then the challenge name. With no nomination argument and a
                    // null tournament, the challenge name is used.
                    val ratingName: String? = currentNomination?.name
                        ?: viewModel.getState().tournament?.name
                        ?: viewModel.getState().challenge?.name
                    // The icon below comes from the screen's own nomination, not the tapped one.
                    val photoUrl: String? = viewModel.getState().tournament?.photo
                        ?: viewModel.getState().challenge?.photo
                    // Both ids are sent, and either may be null depending on whether the state
                    // holds a tournament or a challenge.
                    findNavController().navigate(
                        R.id.action_ratingNominationsFragment_to_ratingFragment,
                        bundleOf(
                            "tournament_id_key" to viewModel.getState().tournament?.id,
                            "challenge_id_key" to viewModel.getState().challenge?.id,
                            "rating_name_key" to ratingName,
                            "nomination_key" to nomination,
                            "photo_key" to photoUrl,
                            "nomination_icon" to currentNomination?.icon
                        )
                    )
                }
            },
            onUserClicked = { id: Int ->
                sharedViewModel.navigate(
                    R.id.action_to_myTeamFragment,
                    bundleOf("id" to id)
                )
            },
            onSummaryFilterClicked = { segment: RatingNominationFilter, nomination: TournamentNominationModel ->
                findNavController().navigate(
                    R.id.action_ratingNominationsFragment_to_ratingFragment,
                    bundleOf(
                        "tournament_id_key" to viewModel.getState().tournament?.id,
                        "challenge_id_key" to viewModel.getState().challenge?.id,
                        "rating_name_key" to nomination.name,
                        "nomination_key" to TournamentNominationModel(
                            segment.params["segment"]?.toIntOrNull().intOrZero(),
                            segment.label,
                            segment.icon,
                            segment.iconDark,
                            null,
                            segment.params
                        ),
                        "nomination_icon" to nomination.icon
                    )
                )
            },
            onTournamentInfoClicked = { id: Int ->
                sharedViewModel.navigate(
                    R.id.action_global_scheduleFragment,
                    bundleOf("tournament_info" to id.toString())
                )
            },
            onChallengeInfoClicked = { id: Int ->
                sharedViewModel.navigate(
                    R.id.action_global_scheduleFragment,
                    bundleOf("challenge_id" to id.toString())
                )
            },
            onBackClicked = {
                findNavController().popBackStack()
            },
            onOffsetChanged = sharedViewModel::setAppBarOffset
        )
    }
}
