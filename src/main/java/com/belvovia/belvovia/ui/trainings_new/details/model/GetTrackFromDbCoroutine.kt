/*
 * Looks up a stored track by its start time formatted as UTC and sets the cached profile as the
 * track's user. It then puts the track into state and derives map coordinates from its route. If
 * nothing matches, it only logs the date.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import android.util.Log

import com.belvovia.belvovia.data.mapper.ProfileToUserMapper
import com.belvovia.belvovia.data.mapper.TrackEntityToTrackAndSportMapper
import com.belvovia.core.extensions.formatCalendarUtc

import java.util.Calendar
import java.util.Date

internal suspend fun NewTrainingDetailsVM.getTrackFromDbCoroutine(
    calendar: Calendar,
    trackDate: Date
) {
    // A missing row short-circuits the chain to null, and the user stays null when no profile is
    // cached.
    val track = tracksRepository.getTrackFromDBByStartTime(calendar.formatCalendarUtc())?.let(
        TrackEntityToTrackAndSportMapper::map
    )?.let { trackAndSport -> trackAndSport.track }?.let { track ->
        track.copy(
            user = getMyProfileUseCase.cachedProfile?.let { profile ->
                ProfileToUserMapper.map(profile)
            },
        )
    }

    if (track != null) {
        updateState { state -> state.copy(track = track) }

        // State holds the track before its route is turned into coordinates.
        getTrackCoordinatesFromRoute(track.route)
    } else {
        Log.e(
            NewTrainingDetailsVM.TAG,
            "could not find track in DB: $trackDate"
        )
    }
}
