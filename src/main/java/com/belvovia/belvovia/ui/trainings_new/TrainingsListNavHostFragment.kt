/*
 * Hosts the trainings list navigation graph and turns requests from two activity-shared view
 * models into NavController navigations. The graph is set in onCreate, before onViewCreated
 * registers observers bound to the view lifecycle.
 */
package com.belvovia.belvovia.ui.trainings_new

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.belvovia.belvovia.R
import app.lifecycle.observer.FunctionObserver
import app.lifecycle.observer.TrainingsListViewModel
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrainingsListNavHostFragment : NavHostFragment() {

    private val sharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()
    private val trainingsViewModel by sharedViewModel<TrainingsListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = navController.navInflater
        // Set here so that any later navigate call already has a graph holding the action ids.
        navController.graph = inflater.inflate(R.navigation.trainings_list_navigation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel.navigateToTrackDetailsById.observe(viewLifecycleOwner, FunctionObserver {
            // Null ids are skipped; a non-null id is cast to Int, wrapped in a Track and passed
            // under the key "track".
            it?.let{id -> navController.navigate(
                R.id.action_trainingsListFragment_to_trackDetailsFragment,
                bundleOf("track" to Track(id as Int))
            )
            }
        })

        trainingsViewModel.navigation.observe(viewLifecycleOwner, FunctionObserver {
            // Null emissions do nothing; otherwise first and second go to navigate as its two
            // arguments.
            it?.let{ navController.navigate(it.first, it.second)
            }
        })

    }
}
