package com.belvovia.belvovia.ui.rating.rating

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.rating.rating.model.RatingState

/**
 * Every argument is fixed at construction; showing a changed state or callback requires a new
 * instance.
 */
internal class RatingContentRecomposer(
    private val state: RatingState,
    private val title: String?,
    private val subtitle: String,
    private val description: String?,
    private val onRetry: () -> Unit,
    private val onAction: () -> Unit,
    private val onSelfClick: () -> Unit,
    private val onChallengeClick: (Int?) -> Unit,
    private val onItemClick: (Int?) -> Unit,
    private val onNominationSelect: (Int?) -> Unit,
    private val onRatingEdit: (Int?) -> Unit,
    private val onRatingDelete: (Int?) -> Unit,
    private val onExtra: (Int?) -> Unit,
    private val onMore: (Int?) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Named arguments keep the many (Int?) -> Unit callbacks from being swapped without a
        // compile error if the parameter order changes.
        RatingContent(
            state = state,
            title = title,
            subtitle = subtitle,
            description = description,
            onRetry = onRetry,
            onAction = onAction,
            onSelfClick = onSelfClick,
            onChallengeClick = onChallengeClick,
            onItemClick = onItemClick,
            onNominationSelect = onNominationSelect,
            onRatingEdit = onRatingEdit,
            onRatingDelete = onRatingDelete,
            onExtra = onExtra,
            onMore = onMore,
        )
    }
}
