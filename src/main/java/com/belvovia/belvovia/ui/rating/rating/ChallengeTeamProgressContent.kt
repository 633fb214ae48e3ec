/*
 * Holds a RatingState and, when invoked inside composition, renders ChallengeTeamProgress for that
 * state.
 */
package com.belvovia.belvovia.ui.rating.rating

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.rating.rating.model.RatingState

internal class ChallengeTeamProgressContent(
    private val state: RatingState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ChallengeTeamProgress(state)
    }
}
