/*
 * Builds the my-trainings navigation graph from this fragment's launch arguments, then drives
 * navigation from two activity-scoped view models. onCreate copies the profile flag and tracker id
 * into the shared navigation view model before setGraph, so the graph's start destination gets the
 * same values. onViewCreated watches a track-id event from the main shared view model and a
 * destination-and-arguments pair posted by child fragments. It navigates this host's controller
 * for each non-null value.
 */
package com.belvovia.belvovia.ui.my_trainings

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.util.extensions.orFalse
import com.belvovia.belvovia.ui.util.extensions.orZero
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MyTrainingsNavHostFragment : NavHostFragment() {

    companion object {
        private const val FROM_PROFILE_EXTRA = "is_from_profile"
        private const val USER_TRACKER_EXTRA = "user_id_tracker"
    }

    /**
     * Scoped to the activity so fragments inside the graph get the same instance and can post
     * navigation events here.
     */
    val myTrainingsViewModel: MyTrainingsNavigationViewModel by sharedViewModel(owner = { requireActivity() })

    private val mainSharedViewModel: MainFragmentSharedViewModel by sharedViewModel(
        owner = { requireActivity() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a key is absent, the defaults false and 0 are stored.
        myTrainingsViewModel.isFromProfile = arguments?.getBoolean(FROM_PROFILE_EXTRA, false).orFalse()
        myTrainingsViewModel.userTrackerId = arguments?.getInt(USER_TRACKER_EXTRA, 0).orZero()
        navController.setGraph(
            R.navigation.nav_graph_mytrainings,
            bundleOf(
                FROM_PROFILE_EXTRA to myTrainingsViewModel.isFromProfile,
                USER_TRACKER_EXTRA to myTrainingsViewModel.userTrackerId
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainSharedViewModel.navigateToTrackDetailsById.observe(
            viewLifecycleOwner,
            Observer {
                if (it != null) {
                    // The Track carries only the received id and is passed to the training screen
                    // under the "track" key.
                    val track = Track(id = it as Int)
                    navController.navigate(
                        R.id.fragment_my_training,
                        bundleOf("track" to track),
                        null
                    )
                }
            }
        )
        myTrainingsViewModel.childFragmentNavigationEvent.observe(
            viewLifecycleOwner,
            Observer {
                if (it != null) {
                    // first is the destination id and second the argument bundle; null NavOptions
                    // leaves the graph's own options in effect.
                    navController.navigate(it.first, it.second, null)
                }
            }
        )
    }

}
