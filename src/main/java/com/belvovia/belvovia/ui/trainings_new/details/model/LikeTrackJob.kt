/*
 * Likes a track through likeUseCase; on success it flips the track's like flag, and either outcome
 * clears isLikeReady.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.Track

suspend fun NewTrainingDetailsVM.likeTrack(track: Track) {
    likeUseCase.like(ContentTypes.TRACK, track.id.toString())
        .doOnSuccess {
            track.toggleLike()

            // The copy keeps it.track, so the toggled flag shows only if that is the same Track
            // instance.
            updateState {
                it.copy(
                    isLikeReady = false,
                    track = it.track,
                )
            }
        }
        .doOnError {
            updateState {
                it.copy(isLikeReady = false)
            }
        }
}
