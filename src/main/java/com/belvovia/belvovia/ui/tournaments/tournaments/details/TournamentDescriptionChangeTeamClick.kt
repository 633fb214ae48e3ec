/*
 * Click handler that copies the loaded tournament details and the sport category into the
 * registration view model. It then navigates to the team tariff list with isChangeTeam set to
 * true.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R

class TournamentDescriptionChangeTeamClick(val fragment: TournamentDescriptionFragment) :
    (@ParameterName("it") View) -> Unit {
    override fun invoke(it: View) {
        // The current LiveData value is copied once, so it is null if the details have not loaded
        // yet.
        fragment.registerViewModel.tournamentDetails = fragment.viewModel.tournamentDetailsResponseLiveData.value
        fragment.registerViewModel.searchText = fragment.viewModel.sportCategory
        fragment.findNavController().navigate(
            R.id.action_tournamentsFragment_to_inTeamRegisterTariffListFragment,
            Bundle().apply {
                putBoolean("isChangeTeam", true)
            })
    }
}
