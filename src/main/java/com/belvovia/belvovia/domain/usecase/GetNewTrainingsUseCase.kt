/*
 * Builds a month of calendar days by merging remote training days with tracks stored locally.
 * Sports are loaded local first, and a failure there or in the calendar request is returned as an
 * error. Otherwise each day holds its remote tracks paired with their sport, plus the local tracks
 * that started that day.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.TrackEntityToTrackAndSportMapper
import com.belvovia.belvovia.data.mapper.TrackMapper
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.DateWithTrainingData
import com.belvovia.belvovia.domain.model.TrackAndSport
import com.belvovia.core.data.network.Result
import org.joda.time.format.DateTimeFormat

class GetNewTrainingsUseCase(
    private val tracksRepository: TracksRepository,
    private val getSportsUseCase: GetSportsUseCase
) {
    suspend operator fun invoke(month: Int): Result<List<DateWithTrainingData>?> {

        val localTracks = tracksRepository.getAllTracksFromLocalDB()
            .map(TrackEntityToTrackAndSportMapper::map)

        val sportsResult = getSportsUseCase(DataRequestType.LOCAL_FIRST)
        // A failure while loading sports returns here, so the calendar request is never made.
        if (sportsResult is Result.Error) {
            return Result.Error(sportsResult.error)
        }
        // The error case has already returned above, so only Success reaches this cast.
        val sports = (sportsResult as Result.Success).data

        return when (val trainingsResult = tracksRepository.getTrainingsCalendar(month)) {
            is Result.Error -> Result.Error(trainingsResult.error)
            is Result.Success -> {
                // A null day list from the repository becomes an empty calendar rather than null.
                Result.Success(trainingsResult.data?.map { tracksResponseItem ->
                    val trainingDate = DateTimeFormat.forPattern("yyyy-MM-dd")
                        .parseDateTime(tracksResponseItem.date)

                    // A track is dropped when its sportId matches no loaded sport, and every
                    // remote track is dropped when the sports list is null.
                    val trainings = tracksResponseItem.tracks.mapNotNull { track ->
                        sports?.firstOrNull { sport -> sport.id == track.sportId }
                            ?.let { sport ->
                                TrackAndSport(TrackMapper.map(track), sport)
                            }
                    }

                    // A local track matches the day when both dates print the same as yyyy-MM-dd.
                    // A track with no start date gives null and never matches.
                    val newTrainings = localTracks.filter { trackAndSport ->
                        trackAndSport.track.startDateLocal?.let {
                            it.toString("yyyy-MM-dd")
                        } == trainingDate.toLocalDate().toString()
                    }

                    return@map DateWithTrainingData(
                        date = trainingDate,
                        trainings = trainings + newTrainings,
                        dailyActivity = tracksResponseItem.dailyActivity
                    )
                } ?: listOf())
            }
        }
    }
}
