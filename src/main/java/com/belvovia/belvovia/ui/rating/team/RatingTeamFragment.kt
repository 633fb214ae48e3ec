/*
 * Shows the team rating screen as a Compose fragment, with Koin building RatingTeamVM from the
 * tournament id and the parcelable rating in the fragment arguments. renderContent reads the view
 * model's state and passes it to RatingTeamContent along with callbacks. Paging, refresh and
 * expand clicks go to this fragment's view model. Match navigation and the app bar offset go to
 * the activity-scoped MainFragmentSharedViewModel.
 */
package com.belvovia.belvovia.ui.rating.team

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.rating.team.model.RatingTeamVM
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RatingTeamFragment : BaseComposeFragment<RatingTeamVM>() {

    override val viewModel by viewModel<RatingTeamVM> {
        // If there is no arguments bundle, both parameters are null. If the bundle has no id key,
        // getInt gives 0.
        parametersOf(
            arguments?.getInt("tournament_id_key"),
            arguments?.getParcelable("team_rating_key")
        )
    }

    val showToolbar: Boolean = true

    // The list stays while a page loads (a screen-wide loading view would start its paging over).
    override fun shouldShowLoadingOverlay(): Boolean = showToolbar

    private val sharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()

    @Composable
    override fun renderContent() {
        // Collection pauses while the lifecycle is below STARTED, and each new state recomposes
        // the content.
        val item = viewModel.state.collectAsStateWithLifecycle().value
        RatingTeamContent(
            item = item,
            loadData = viewModel::loadData,
            refreshData = { viewModel.loadData(reset = true) },
            navigateUp = { findNavController().navigateUp() },
            navigateToMatch = {
                sharedViewModel.navigate(R.id.navigation_match, bundleOf("id" to it))
            },
            onOffsetChange = sharedViewModel::setAppBarOffset,
            OnExpandClick = viewModel::onExpandClick
        )
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
