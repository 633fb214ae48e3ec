/*
 * Loads one team's tournament rating and turns it into a mixed list for the rating screen: one
 * TournamentsRating row per member, followed by a single RatingTeamScoreUiItem summary. The use
 * case is called with the given year, team and tournament, and orderBy fixed at 1. Callers should
 * set title, extra and tournamentsRating before calling getTournamentRating, because the summary
 * and the captain flag read them when the response is mapped. The result is published through
 * ratingUiItemsLiveData.
 */
package com.belvovia.belvovia.ui.rating.team

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.viewmodel.BaseViewModel
import com.belvovia.belvovia.data.network.model.response.ExtraResponse
import com.belvovia.belvovia.domain.usecase.GetTournamentsRatingUseCase
import com.belvovia.belvovia.ui.rating.model.RatingsItem
import kotlinx.coroutines.launch
import uimodel.RatingTeamScoreUiItem

class RatingTeamViewModel(
    private val getTournamentsRatingUseCase: GetTournamentsRatingUseCase,
) : BaseViewModel() {

    /**
     * Typed as List<Any> because it holds member rows and the summary item together.
     */
    val ratingUiItemsLiveData by lazy {
        MutableLiveData<List<Any>>()
    }

    var extra: ExtraResponse? = null
    /**
     * Read only for its team captain's id, which each member's id is compared with.
     */
    var tournamentsRating: RatingsItem.TournamentsRating? = null
    var title = ""

    fun getTournamentRating(year: Int, teamId: Int, tournamentId: Int) {
        viewModelScope.launch {
            getTournamentsRatingUseCase.invoke(
                year = year,
                teamId = teamId,
                tournamentId = tournamentId,
                orderBy = 1,
            ).doOnSuccess { result ->
                val response = result.value
                // Running sums of the members' scores and bonus totals for the summary row
                var dist = 0.0
                var scor = 0.0
                val adapterItems =
                    (response?.data?.items?.map { item ->
                        val user = item.user
                        // Missing or unparsable values add 0, so "12.5" and null give 12.5.
                        dist += item.score?.score?.toFloatOrNull() ?: 0F
                        scor += item.extra?.total?.toFloatOrNull() ?: 0F
                        RatingsItem.TournamentsRating(
                            id = user?.id ?: 0,
                            name = user?.name ?: "",
                            place = item.place ?: 0,
                            avatar = user?.avatar ?: "",
                            nationalLogo = user?.location?.country?.code,
                            score = item.score?.score,
                            isCaptain = tournamentsRating?.team?.captain?.id == user?.id,
                            scores = item.score,
                            extra = item.extra,
                        )
                    } ?: emptyList()).toMutableList()

                // String.format uses the default locale, so 12.46 becomes "12.5", or "12,5" where
                // a comma is the decimal separator.
                val uiScoreTeamItem = RatingTeamScoreUiItem(
                    totalScore = "%.1f".format(dist),
                    title = title,
                    extraScore = "%.1f".format(scor),
                    extra = extra
                )
                // The summary is appended last; with no items in the response, the list holds only
                // the summary.
                ratingUiItemsLiveData.value = adapterItems + uiScoreTeamItem
            }
        }
    }


}
