/*
 * Loads an imported track by id, maps its nested payload with TrackMapper and posts it to
 * createdTrack; failures are only logged.
 */
package com.belvovia.belvovia.ui.trainings_new.list.model

import android.util.Log
import com.belvovia.belvovia.data.mapper.TrackMapper

internal suspend fun NewTrainingsListViewModel.loadCreatedTrack(trackId: Int) {
    tracksRepository.getTrackImported(trackId, true)
        .doOnSuccess { data ->
            val trackImported = data.data
                ?.data
                ?.let { TrackMapper.map(it) }
                ?: return@doOnSuccess
            // A null at either nested data level returns early, so nothing is posted.
            createdTrack.postValue(trackImported)
        }
        .doOnError { error ->
            Log.e(NewTrainingsListViewModel.TAG, "could not load track: ${error.error.errorMessage}")
        }
}
