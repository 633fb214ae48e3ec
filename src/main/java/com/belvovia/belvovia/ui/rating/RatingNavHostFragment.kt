/*
 * Inflates the rating_graph navigation resource and installs it on this host's controller when the
 * fragment is created.
 */
package com.belvovia.belvovia.ui.rating

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.belvovia.belvovia.R

class RatingNavHostFragment : NavHostFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val navController = navController
        val navGraph = navController.navInflater.inflate(R.navigation.rating_graph)
        // Runs after super.onCreate, which sets up the controller; passing null gives the start
        // destination no arguments.
        navController.setGraph(navGraph, null)
    }
}
