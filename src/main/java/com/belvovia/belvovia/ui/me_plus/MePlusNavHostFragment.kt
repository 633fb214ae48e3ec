/*
 * Hosts navigation that loads the me_plus graph into its controller as soon as the fragment is
 * created.
 */
package com.belvovia.belvovia.ui.me_plus

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.belvovia.belvovia.R

class MePlusNavHostFragment : NavHostFragment() {

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate so navController exists; null gives the start destination
        // no arguments.
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.me_plus),
            null
        )
    }
}
