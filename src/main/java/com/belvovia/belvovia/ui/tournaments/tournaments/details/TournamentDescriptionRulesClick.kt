/*
 * Click handler that navigates to the rules web screen, passing the rules text from the tournament
 * details stored in the registration view model.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R

class TournamentDescriptionRulesClick(val fragment: TournamentDescriptionFragment) :
    (@ParameterName("it") View) -> Unit {
    override fun invoke(it: View) {
        val navController = fragment.findNavController()
        // The value is null when no details have been stored there yet, and bundleOf keeps the
        // null entry.
        val args = bundleOf(Pair("rules", fragment.registerViewModel.tournamentDetails?.rules))
        navController.navigate(R.id.action_tournamentsFragment_to_tournamentRulesWebFragment, args)
    }
}
