/*
 * Shows the rating summary screen in Compose, reading state from RatingSummaryVM and sending
 * navigation either through this fragment's nav controller or through the shared
 * MainFragmentSharedViewModel. renderContent collects the view model state in a lifecycle-aware
 * way and hands load, retry and tab callbacks to RatingSummaryContent. It also maps each
 * navigation callback to a destination with its bundle arguments. When exactly one summary exists,
 * the screen opens its details at once.
 */
package com.belvovia.belvovia.ui.rating.summary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.rating.summary.model.RatingSummaryVM
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RatingSummaryFragment : BaseComposeFragment<RatingSummaryVM>() {
    override val viewModel by viewModel<RatingSummaryVM>()
    private val sharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()
    private val showBottomNavigation = true

    /**
     * showBottomNavigation is a constant true, so this always asks for the loading overlay.
     */
    override fun shouldShowLoadingOverlay(): Boolean {
        return showBottomNavigation
    }

    @Composable
    override fun renderContent() {
        val state = viewModel.state.collectAsStateWithLifecycle().value

        // Opens the details screen with the summary stored under "summary_key", so the summary
        // must be a type that Bundle can hold.
        val navigate: (RatingSummaryResponse) -> Unit = { summary ->
            findNavController().navigate(
                R.id.ratingSummaryDetailsFragment,
                bundleOf(
                    "summary_key" to summary
                )
            )
        }

        // With a single summary there is nothing to choose, so open it right away.
        LaunchedEffect(Unit) {
            // Keyed on Unit, this effect runs once when the content enters composition and sees
            // only the state from that moment.
            if (state.summary.size == 1) {
                state.summary.firstOrNull()?.let { navigate(it) }
            }
        }

        RatingSummaryContent(
            state = state,
            loadSummary = { viewModel.loadData(false) },
            retryLoadSummary = { viewModel.loadData(true) },
            onTabChanged = viewModel::onTabChanged,
            navigate = remember(navigate) { { summary: RatingSummaryResponse -> navigate(summary) } },
            navigateMyGroupJokerRatingSummary = {
                sharedViewModel.navigate(
                    destinationId = R.id.myGroupJokerRatingSummaryScreen,
                    args = bundleOf("id" to it)
                )
            },
            navigateTournamentNomination = {
                sharedViewModel.navigate(
                    destinationId = R.id.tournamentParticipationFragment,
                    args = bundleOf("tournament_info" to it.toString())
                )
            },
            navigateGroupJokerRatingWinner = { _ -> },
            setAppBarOffset = { offset ->
                sharedViewModel.setAppBarOffset(offset)
            }
        )
    }
}
