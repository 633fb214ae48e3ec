package com.belvovia.belvovia.ui.tournaments.tournaments.details

internal class TournamentIdObserver(private val fragment: TournamentDescriptionFragment) : (Int?) -> Unit {

    override fun invoke(id: Int?) {
        // A null id is ignored, so neither the registration result nor the tournament is reloaded.
        if (id != null) {
            // Reset the previous registration state before loading the tournament.
            fragment.registerViewModel.registrationResult.setValue(null)
            fragment.viewModel.getTournament(id)
        }
    }
}
