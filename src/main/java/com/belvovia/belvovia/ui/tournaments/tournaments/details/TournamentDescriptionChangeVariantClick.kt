/*
 * Click handler that navigates from the tournaments screen to the registration variant list,
 * passing a change_variant flag set to true.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R

class TournamentDescriptionChangeVariantClick(val fragment: TournamentDescriptionFragment) :
    (@ParameterName("it") View) -> Unit {
    override fun invoke(it: View) {
        val navController = fragment.findNavController()
        navController.navigate(
            R.id.action_tournamentsFragment_to_tournamentRegisterChangeVariantListFragment,
            Bundle().apply {
                // The key is a plain string, so it must match exactly the name under which the
                // argument is read.
                putBoolean("change_variant", true)
            })
    }
}
