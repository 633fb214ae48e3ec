/*
 * Loads rating nominations page by page for one rating summary, picking the tournament or the
 * challenge endpoint from the summary's type. The PaginationViewModel base supplies page and
 * declares these overrides. This class only turns fetched results into RatingNominationsState.
 */
package com.belvovia.belvovia.ui.rating.nominations.model

import com.belvovia.belvovia.data.network.model.response.RatingNominationsResponse
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel
import com.belvovia.belvovia.data.network.repository.RatingRepository
import com.belvovia.core.compose.PaginationViewModel
import com.belvovia.core.data.network.Result
import com.belvovia.core.extensions.intOrZero
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * The initial state already holds the summary's event and challenge, so both are set before any
 * page is fetched.
 */
class RatingNominationsVM(
  private val summary: RatingSummaryResponse,
  private val repository: RatingRepository,
  private val nominationModel: TournamentNominationModel?
) : PaginationViewModel<RatingNominationsState, RatingNominationsResponse>(
  RatingNominationsState(
    tournament = summary.event,
    challenge = summary.challenge
  )
) {

  /**
   * Only the nominations list is emptied; tournament, challenge, loading and error values stay as
   * they were.
   */
  override fun clearData() {
    updateState {
      it.copy(
        nominations = persistentListOf()
      )
    }
  }

  override suspend fun fetchData(): Result<out List<RatingNominationsResponse>?> {
    // The when is used as an expression and has no else branch, so byId must return a non-null
    // type whose values are exactly EVENT and CHALLENGE.
    return when (RatingSummaryResponse.RatingSummaryType.byId(summary.type)) {
      RatingSummaryResponse.RatingSummaryType.EVENT -> {
        // Only tournament requests carry filters; with no nomination model or no filter, an empty
        // map is sent.
        val filters = nominationModel?.filter?.params ?: mapOf()

        repository
          .getTournamentsNominations(summary.event?.id.intOrZero(), filters, page)
      }
      RatingSummaryResponse.RatingSummaryType.CHALLENGE -> {
        repository.getChallengeNominations(summary.challenge?.id.intOrZero(), page)
      }
    }
  }

  /**
   * The incoming list replaces the stored nominations outright; nothing here appends it to earlier
   * contents.
   */
  override fun updateStateWithNewData(data: List<RatingNominationsResponse>) {
    updateState {
      it.copy(
        nominations = data.toImmutableList()
      )
    }
  }

}
