/*
 * Observer that copies the loaded tournament details into the registration view model on any
 * non-null value. It then shows the registration bottom sheet in the child fragment manager under
 * the tag "tariff".
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.TournamentRegistrationBottomSheetFragment

class TournamentDescriptionTariffObserver(val fragment: TournamentDescriptionFragment) :
    (Boolean?) -> Unit {
    override fun invoke(isChanged: Boolean?) {
        // True and false both open the sheet; only null is ignored.
        isChanged ?: return
        fragment.registerViewModel.tournamentDetails = fragment.viewModel.tournamentDetailsResponseLiveData.value
        TournamentRegistrationBottomSheetFragment.newInstance().show(fragment.childFragmentManager, "tariff")

    }
}
