/*
 * Fallback loader that looks up a track in the local database by its start time, formatted as a
 * UTC date string. A found entity is mapped, given the user, published as track info, and then
 * drives training results and the path. A miss is only logged.
 */
package com.belvovia.belvovia.ui.training

import android.util.Log
import com.belvovia.belvovia.data.mapper.ProfileToUserMapper
import com.belvovia.belvovia.data.mapper.TrackEntityToTrackAndSportMapper
import com.belvovia.belvovia.ui.util.extensions.calendarUtcToFormatUtcDate
import java.util.Calendar
import java.util.Date

suspend fun TrainingViewModel.loadTrackFromDb(calendar: Calendar, date: Date) {
    val startTime = calendar.calendarUtcToFormatUtcDate()
    val trackEntity = tracksRepository.getTrackFromDBByStartTime(startTime)
    if (trackEntity == null) {
        Log.e(TrainingViewModel.TAG, "could not find track in DB: $date")
    } else {
        val track = TrackEntityToTrackAndSportMapper.map(trackEntity).track
        // With no cached profile, the user on the copy becomes null.
        val trackWithUser = track.copy(
            user = getMyProfileUseCase.cachedProfile?.let { ProfileToUserMapper.map(it) }
        )
        tracksRepository.trackInfo.value = trackWithUser
        generateTrainingResults(trackWithUser)
        updateTrackPath(trackWithUser.route)
    }
}
