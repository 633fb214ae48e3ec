/*
 * Likes a track through likeUseCase; only on success does it call toggleLike on the track and
 * re-emit the state through LikeStateUpdate.
 */
package com.belvovia.belvovia.ui.trainings_new.list.model

import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.Track

internal suspend fun NewTrainingsListViewModel.likeTrack(track: Track) {
    likeUseCase
        .like(ContentTypes.TRACK, track.id.toString())
        .doOnSuccess {
            track.toggleLike()
            updateState { LikeStateUpdate(it) }
        }
}
