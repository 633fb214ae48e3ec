/*
 * Immutable snapshot of the nominations screen: the loading and error fields that BaseState
 * requires, the tournament or challenge the rating belongs to, and the loaded nominations.
 */
package com.belvovia.belvovia.ui.rating.nominations.model

import androidx.annotation.Keep
import com.belvovia.belvovia.data.network.model.response.RatingSummary
import com.belvovia.belvovia.data.network.model.response.RatingNominationsResponse
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel
import com.belvovia.core.compose.BaseState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Every field has a default, so RatingNominationsState() is an idle, error-free state with an
 * empty persistent list, and later changes are made through copy.
 */
@Keep
data class RatingNominationsState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val tournament: RatingSummary.RatingEvent? = null,
    val challenge: RatingSummary.RatingChallenge? = null,
    val nominations: ImmutableList<RatingNominationsResponse> = persistentListOf()
) : BaseState() {

}
