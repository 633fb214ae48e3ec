/*
 * Click handler that asks the description view model to check whether registration is allowed. It
 * performs no navigation itself.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import android.view.View

class TournamentDescriptionRegisterClick(val fragment: TournamentDescriptionFragment) :
    (@ParameterName("it") View) -> Unit {
    override fun invoke(it: View) {
        fragment.viewModel.canRegisterForTournament()
    }
}
