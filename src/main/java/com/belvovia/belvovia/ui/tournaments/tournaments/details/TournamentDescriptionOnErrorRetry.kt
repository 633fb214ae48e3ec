/*
 * Retry action that sets the selected tournament id on the navigation LiveData, or 0 when no id is
 * set.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

class TournamentDescriptionOnErrorRetry(val fragment: TournamentDescriptionFragment) : () -> Unit {
    override fun invoke() {
        fragment.registerViewModel.navigateTournamentIdLiveData.value =
            fragment.registerViewModel.tournamentId ?: 0
    }
}
