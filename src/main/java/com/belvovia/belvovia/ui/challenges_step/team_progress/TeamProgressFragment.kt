/*
 * Hosts the team progress screen in a fragment. It builds the view model from its arguments and
 * renders TeamProgressContent with the view model's state, with the back action wired to
 * navigation and tab clicks wired to the view model.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.ui.challenges_step.team_progress.model.TeamProgressViewModel
import com.belvovia.core.compose.StateViewModel
import com.belvovia.core.extensions.booleanOrFalse
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TeamProgressFragment : BaseComposeFragment<TeamProgressViewModel>() {

    /**
     * Koin receives the challenge first and the team second, and a missing arguments bundle or key
     * passes null in that place.
     */
    override val viewModel: TeamProgressViewModel by viewModel {
        parametersOf(
            arguments?.getParcelable<Parcelable>("challenge_key"),
            arguments?.getParcelable<Parcelable>("team_key")
        )
    }

    @Composable
    override fun renderContent() {
        // Bundle.getBoolean gives false for a missing show_progress_key, so by default the
        // progress block stays hidden.
        TeamProgressContent(
            state = viewModel.state.collectAsStateWithLifecycle().value,
            showProgress = arguments?.getBoolean("show_progress_key").booleanOrFalse(),
            onAction = {
                findNavController().popBackStack()
            },
            onTabSelected = viewModel::onTabSelected
        )
    }


    companion object
}
