/*
 * Handles a failed server track load by logging it. If the track has a start date, it retries from
 * the local database under a loading indicator. Without a start date, nothing more happens.
 */
package com.belvovia.belvovia.ui.training

import android.util.Log
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.core.data.network.Result
import java.util.Calendar
import java.util.Date

fun TrainingViewModel.trackInfoError(result: Result.Error<*>, track: Track) {
    Log.e(TrainingViewModel.TAG, "could not load track: ${result.error.errorMessage}")

    if (track.startDate != null) {
        val date = Date(track.startDate.millis)
        val calendar = Calendar.getInstance()
        calendar.time = date

        // Loading from the server failed, try to load from DB
        launchWithLoading {
            loadTrackFromDb(calendar, date)
        }
    }
}
