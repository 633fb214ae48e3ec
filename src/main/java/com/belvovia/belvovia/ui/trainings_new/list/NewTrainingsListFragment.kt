/*
 * Shows the new trainings list as Compose content and sends its user actions either to the
 * fragment's own view model or to other screens. The fragment-scoped view model holds list state,
 * loading, tabs, likes and track lookup, while the activity-shared view model controls bottom
 * navigation and the app bar offset. On first composition it subscribes to results other screens
 * leave in saved state: a created training triggers a full reload, and a selected track id
 * triggers a lookup. Opening comments or details from a track hides bottom navigation first.
 */
package com.belvovia.belvovia.ui.trainings_new.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.data.mapper.PostItemMapperActivity
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.trainings_new.list.model.NewTrainingsListViewModel
import com.belvovia.core.extensions.clearSavedStateValue
import com.belvovia.core.extensions.getSavedStateEntry
import com.belvovia.core.extensions.shareTrackingLink
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewTrainingsListFragment : BaseComposeFragment<NewTrainingsListViewModel>() {

    private val trainingsViewModel by viewModel<NewTrainingsListViewModel>()
    private val sharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()
    /**
     * Hands the same instance held in trainingsViewModel to the base class, so both work on one
     * list state.
     */
    override val viewModel: NewTrainingsListViewModel
        get() = trainingsViewModel

    /** The list stays on screen while a page loads: its own refresh indicator shows the loading. */
    override fun shouldShowLoadingOverlay(): Boolean = true
    val toolbarVisible: Boolean = true

    @Composable
    override fun renderContent() {
        val context = LocalContext.current

        // Runs once: shows the bottom navigation and listens for results from other screens
        LaunchedEffect(Unit) {
            sharedViewModel.showBottomNav()
            getSavedStateEntry<Boolean>("result-training-created")
                ?.observe(viewLifecycleOwner) { created ->
                    if (created == true) {
                        trainingsViewModel.loadData(reset = true)
                        // Cleared after handling so the same result is not processed again; a
                        // false or null value is ignored and left in place.
                        clearSavedStateValue("result-training-created")
                    }
                }
            getSavedStateEntry<Int>("result-track-selected")
                ?.observe(viewLifecycleOwner) { trackId ->
                    trackId?.let {
                        // A null id is skipped; any id, zero included, is passed on.
                        trainingsViewModel.getCreatedTrack(it)
                        clearSavedStateValue("result-track-selected")
                    }
                }
            trainingsViewModel.singleTrackNavigation.observe(viewLifecycleOwner) { track ->
                track?.let {
                    openTrainingDetails(track)
                    // Reset to null so a redelivered value does not reopen details; the null then
                    // skips the let block.
                    trainingsViewModel._singleTrackNavigation.value = null
                }
            }
        }

        // Collected with lifecycle awareness, so updates stop while the view is below the started
        // state.
        val state by trainingsViewModel.state.collectAsStateWithLifecycle()


        NewTrainingsListContent(
            state = state,
            onRefresh = { trainingsViewModel.loadData(reset = false) },
            onRetry = { trainingsViewModel.loadData(reset = true) },
            onAppBarOffsetChanged = { sharedViewModel.setAppBarOffset(it) },
            onTabClick = { trainingsViewModel.onTabClick(it) },
            onComment = { track ->
                openCommentsScreen(track)
            },
            onLike = { trainingsViewModel.onLikeClick(it) },
            onShare = { track ->
                context.shareTrackingLink(track.id)
            },
            onTrainingClick = { track ->
                openTrainingDetails(track)
            },
            onFabClick = { navigateToCreate() }
        )
    }

    private fun openCommentsScreen(track: Track) {
        // The entity type is a fixed string, and the track is also mapped into a post item for the
        // comments screen.
        val args = bundleOf(
            "ENTITY_TYPE" to "TrackerData",
            "ENTITY_ID" to track.id,
            "POST_ITEM" to PostItemMapperActivity.map(track),
        )
        sharedViewModel.hideBottomNav()
        findNavController().navigate(
            R.id.nav_comments,
            args = args
        )
    }

    private fun openTrainingDetails(track: Track?) {
        // A null track does nothing: no navigation and no change to bottom navigation.
        track?.let {
            sharedViewModel.hideBottomNav()
            findNavController().navigate(R.id.nav_new_track, args = bundleOf("track_key" to it))
        }
    }

    private fun navigateToCreate() {
        findNavController().navigate(R.id.nav_create_training)
    }
}
