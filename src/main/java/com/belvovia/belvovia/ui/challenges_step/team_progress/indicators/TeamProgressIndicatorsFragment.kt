/*
 * Shows a Compose screen for a team's progress indicators: the fragment passes a challenge
 * parcelable and team id from its arguments to a Koin-built view model, then renders that model's
 * state with its actions as callbacks.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model.TeamProgressIndicatorsVM
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TeamProgressIndicatorsFragment :
    BaseComposeFragment<TeamProgressIndicatorsVM>() {

    private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()

    val composeEnabled: Boolean = true

    /**
     * Arguments are read only when the view model is first created. A null bundle gives null for
     * both parameters, but a bundle without "team_id_key" gives 0.
     */
    override val viewModel: TeamProgressIndicatorsVM by viewModel {
        parametersOf(
            arguments?.getParcelable<Parcelable>("challenge_key"),
            arguments?.getInt("team_id_key"),
        )
    }

    @Composable
    override fun renderContent() {
        // Collection pauses while the lifecycle is below STARTED.
        val state by viewModel.state.collectAsStateWithLifecycle()

        // Arguments are positional, so their order must match the content's parameter order; the
        // fourth callback does nothing.
        TeamProgressIndicatorsContent(
            state,
            viewModel::onChangePeriodType,
            viewModel::onRefresh,
            {},
            viewModel::onPreviousPeriodClick,
            viewModel::onNextPeriodClick,
            viewModel::loadTeamIndicators,
        )
    }


}
