/*
 * Loads the user's own tournaments into the rating view model and chooses which one is selected.
 * An id other than -1 is taken as given. Otherwise the id saved under SELECTED_TOURNAMENT_RATING
 * is restored if it is still in the list; if not, the saved key is cleared and the first
 * tournament is taken. The standing ids are then recomputed.
 */
package com.belvovia.belvovia.ui.rating

import com.belvovia.belvovia.data.network.base.Result
import com.belvovia.belvovia.data.network.model.TournamentSection

internal class TournamentsLoadAction(
    private val model: RatingViewModel,
    private val selectedTournamentId: Int,
) {

    suspend fun run() {
        val result = model.getTournamentsUseCase.invoke(TournamentSection.OWN)
        if (result is Result.Success) {
            val tournaments = result.value ?: emptyList()
            model.tournamentsLiveData.value = tournaments
            val tournament = tournaments.firstOrNull()
            val firstTournamentId = tournament?.id
            // With an empty list nothing is selected and the standing ids are left as they were.
            firstTournamentId?.let { id ->
                // -1 means no tournament was requested, so the saved selection is restored if it still exists
                if (selectedTournamentId == -1) {
                    if (tournaments.find {
                            it.id == model.sharedPref.get<Int>("SELECTED_TOURNAMENT_RATING")
                        } != null) {
                        model.selectedTournamentIdLiveData.value =
                            model.sharedPref.get<Int>("SELECTED_TOURNAMENT_RATING") ?: id
                    } else {
                        model.sharedPref.put("SELECTED_TOURNAMENT_RATING", null)
                        model.selectedTournamentIdLiveData.value = id
                    }
                } else {
                    model.selectedTournamentIdLiveData.value = selectedTournamentId
                }
                model.updateStandingIds()
            }
        }
    }
}
