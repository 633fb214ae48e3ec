/*
 * Shows team progress statistics in a Compose fragment, with a view model built from the
 * fragment's arguments. Its state flow is collected while the fragment is active and handed, with
 * view-model callbacks, to TeamProgressStatsContent.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.stats

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.ui.challenges_step.team_progress.stats.model.TeamProgressStatsVM
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.compose.StateViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TeamProgressStatsFragment : BaseComposeFragment<TeamProgressStatsVM>() {

    // The view model gets the challenge and the team id from the fragment arguments
    private val statsViewModel by viewModel<TeamProgressStatsVM> {
        // Koin hands these values to the view model in this order. With no arguments both are
        // null; a missing team id reads as 0.
        parametersOf(
            arguments?.getParcelable<Parcelable>("challenge_key"),
            arguments?.getInt("team_id_key")
        )
    }

    private val showTopBar = true

    private val sharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()

    /**
     * The base class reads the same lazily created instance that renderContent uses.
     */
    override val viewModel: TeamProgressStatsVM get() = statsViewModel
    override fun shouldShowLoadingOverlay(): Boolean = showTopBar

    @Composable
    override fun renderContent() {
        // Collection pauses while the lifecycle is below STARTED, and each new state recomposes
        // the content.
        val state = statsViewModel.state.collectAsStateWithLifecycle().value
        TeamProgressStatsContent(
            state = state,
            onBack = statsViewModel::loadTeamStats,
            onPeriodSelected = {},
            onNext = statsViewModel::onNext,
            onPrevious = statsViewModel::onPrevious
        )
    }
}
