/*
 * Applies a successful trim to local state. It rebuilds the track info with the new duration,
 * dates and cut distance, resets the range selector, shrinks the point list to the kept indices,
 * and regenerates the training results from the rebuilt track.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.belvovia.views.RangeSelectorView
import com.belvovia.core.extensions.floatOrZero

import org.joda.time.DateTime

internal class SaveTrackCutSuccessHandler(
    private val endTime: String,
    private val viewModel: TrainingViewModel,
    private val startTime: String,
    private val trackSelectedStartIndex: Int,
    private val trackSelectedEndIndex: Int
) {
    suspend fun run() {
        // Whole seconds between the two timestamps, with the millisecond remainder dropped:
        // 10:00:00 to 10:05:30.900 gives 330.
        val seconds =
            ((DateTime.parse(endTime).millis - DateTime.parse(startTime).millis) / 1000).toInt()
        // If no track info is loaded, track stays null, so the stored value becomes null and the
        // results are not regenerated.
        val track = viewModel.tracksRepository.trackInfo.value?.let { currentTrack ->
            val distanceMeters = viewModel.trackCutDistance.value.floatOrZero()
            currentTrack.copy(
                movingTime = seconds,
                startDate = DateTime(startTime),
                endDateLocal = DateTime(endTime),
                distance = distanceMeters,
            )
        }
        viewModel.cutSavedLiveData.value = true
        viewModel.tracksRepository.trackInfo.value = track
        viewModel.getTrackSelectedRange().value = RangeSelectorView.DEFAULT_RANGE
        // subList leaves out the end index, so indices 2 and 8 keep points 2 through 7.
        viewModel.tracksRepository.trackPointsLiveData.value?.let { list ->
            viewModel.tracksRepository.trackPointsLiveData.value =
                list.subList(trackSelectedStartIndex, trackSelectedEndIndex)
        }
        track?.let { viewModel.generateTrainingResults(track) }
    }
}
