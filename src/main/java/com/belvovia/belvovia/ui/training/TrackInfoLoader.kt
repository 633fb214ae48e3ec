/*
 * Loads activity types first, then requests the imported track from the server. Success goes to
 * trackInfoSuccess and failure to trackInfoError.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.belvovia.domain.model.Track

suspend fun TrainingViewModel.loadTrackInfo(track: Track, showProgress: Boolean) {
    getActivitiesTypes()
    tracksRepository.getTrackImported(track.id, true)
        .doOnSuccess { trackInfoSuccess(it, showProgress) }
        .doOnError { trackInfoError(it, track) }
}
