package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.usecase.GetActivityTypesUseCase
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsVM
import com.belvovia.belvovia.ui.util.extensions.calendarUtcToFormatUtcDate
import kotlinx.coroutines.runBlocking
import java.util.Calendar
import java.util.Date

/**
 * The training saved on the device that started at [calendar]'s time (looked up in UTC), or null;
 * written from its caller, NewTrainingDetailsVM, whose state update waits for it.
 */
fun TrackMapper.mapToTrackFromDb(
    context: NewTrainingDetailsVM,
    activityTypesUseCase: GetActivityTypesUseCase,
    sportsUseCase: GetSportsUseCase,
    calendar: Calendar,
    startDate: Date,
): Track? = runBlocking {
    context.tracksRepository.getTrackFromDBByStartTime(calendar.calendarUtcToFormatUtcDate())
        ?.let(TrackEntityToTrackAndSportMapper::map)
        ?.track
}
