/*
 * Adapts the fragment-facing parameter list to the NewTrainingDetailsContent overload that takes
 * state, isEditable and on-prefixed handlers, renaming and reshaping callbacks on the way. The two
 * functions share a name, and the call below reaches the other overload through its named
 * arguments, so those names must stay in place.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsState

/**
 * The details screen in the form NewTrainingDetailsFragment calls it (written from that caller):
 * hands the fragment's handlers on to NewTrainingDetailsContent's header, menu and tabs.
 */
@Composable
fun NewTrainingDetailsContent(
    viewState: NewTrainingDetailsState,
    isUserOwner: Boolean,
    onBackClick: () -> Unit,
    onUserClick: (Int?) -> Unit,
    onEditClick: () -> Unit,
    onStatisticsClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onCommentsClick: (Track) -> Unit,
    onLikeClick: (Track) -> Unit,
    onShareClick: (Track) -> Unit,
    onMediaClick: (String) -> Unit,
    onTabClick: (NewTrainingDetailsState.Tab) -> Unit,
    onPageSelected: (Int) -> Unit,
    onComplaintClick: () -> Unit,
) {
    // User clicks hand on only the user's id, and share runs only while viewState.track is
    // non-null, so a share tap before the track has loaded does nothing.
    NewTrainingDetailsContent(
        state = viewState,
        isEditable = isUserOwner,
        onBack = onBackClick,
        onUserClick = { user -> onUserClick(user.id) },
        onEdit = onEditClick,
        onShare = { viewState.track?.let(onShareClick) },
        onDelete = onDeleteClick,
        onTabSelected = onTabClick,
        onReport = onComplaintClick,
    )
}
