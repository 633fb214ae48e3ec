/*
 * Hosts the tournaments navigation graph and starts it with the tournament_info and challenge_id
 * strings passed in the fragment arguments. The shared TournamentEventViewModel then acts as a
 * navigation channel. Each non-null event is a pair of a navigation id and its arguments, and this
 * host navigates with it.
 */
package com.belvovia.belvovia.ui.tournaments

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TournamentsNavHostFragment : NavHostFragment() {

    /**
     * Koin's sharedViewModel scopes the instance to the activity, so other screens can post events
     * that this host receives.
     */
    private val viewModel by sharedViewModel<TournamentEventViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dataString = arguments?.getString("tournament_info")
        val challengeId = arguments?.getString("challenge_id")
        // The stored arguments are blanked after they are read, so recreating the fragment from
        // the same bundle hands the start destination empty strings instead of the original
        // values.
        arguments?.putString("tournament_info", "")
        arguments?.putString("challenge_id", "")

        val navController = navController
        val openNavigationArguments = bundleOf("tournament_info" to dataString, "challenge_id" to challengeId)
        navController.setGraph(navController.navInflater.inflate(R.navigation.tournaments_nav), openNavigationArguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.events.observe(viewLifecycleOwner) { event ->
            val action = event ?: return@observe
            findNavController().navigate(action.first, action.second)
        }
    }
}
