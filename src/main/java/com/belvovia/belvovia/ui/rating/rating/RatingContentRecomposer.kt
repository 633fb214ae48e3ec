/*
 * Bundles a RatingState, three optional display strings and the screen's callbacks into one
 * composable lambda object, which forwards all of them to RatingContent when invoked. Nothing is
 * read or changed here: RatingContent sees the values captured at construction, so showing new
 * state or using new callbacks needs a new instance.
 */
package com.belvovia.belvovia.ui.rating.rating

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.ui.rating.rating.model.RatingState

/**
 * Several callbacks share a type, either (Int) -> Unit or (RatingModel) -> Unit, so callers must
 * pass them in the declared order.
 */
internal class RatingContentRecomposer(
    private val state: RatingState,
    private val ratingName: String?,
    private val photo: String?,
    private val nomination: String?,
    private val onFilterByYear: () -> Unit,
    private val onFilterByAllPeriod: () -> Unit,
    private val onBack: () -> Unit,
    private val onBattleTeamWithUs: (Int) -> Unit,
    private val onToChallenges: (RatingModel) -> Unit,
    private val onTeamMembers: (RatingModel) -> Unit,
    private val onTakingPart: (RatingModel) -> Unit,
    private val onTournamentInfo: (Int) -> Unit,
    private val openChallenge: (Int) -> Unit,
    private val onScroll: (Int) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Named arguments keep the callbacks of one type from being swapped without a compile
        // error if the parameter order changes.
        RatingContent(
            state = state,
            ratingName = ratingName,
            photo = photo,
            nomination = nomination,
            onFilterByYear = onFilterByYear,
            onFilterByAllPeriod = onFilterByAllPeriod,
            onBack = onBack,
            onBattleTeamWithUs = onBattleTeamWithUs,
            onToChallenges = onToChallenges,
            onTeamMembers = onTeamMembers,
            onTakingPart = onTakingPart,
            onTournamentInfo = onTournamentInfo,
            openChallenge = openChallenge,
            onScroll = onScroll,
        )
    }
}
