/*
 * Click handler that shows the bottom navigation and opens the team screen when the user takes
 * part in the loaded tournament. Otherwise it shows a short toast.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R

class TournamentDescriptionParticipateClick(val fragment: TournamentDescriptionFragment) :
    (@ParameterName("it") View) -> Unit {
    override fun invoke(it: View) {
        // A missing response or a null flag counts as not taking part, because only an exact true
        // passes the comparison.
        val isParticipatedBy = fragment.viewModel.tournamentDetailsResponseLiveData.value?.isParticipatedBy == true
        if (isParticipatedBy) {
            fragment.sharedViewModel.showBottomNav()
            fragment.findNavController().navigate(
                R.id.action_tournamentsFragment_to_teamFragment,
                bundleOf(
                    Pair("isFromTournamentDescription", true),
                    Pair("tournament_id", fragment.selectedPosition)
                )
            )
        } else {
            Toast.makeText(
                fragment.context,
                fragment.getString(R.string.you_havent_participated_in_this_tournament),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
