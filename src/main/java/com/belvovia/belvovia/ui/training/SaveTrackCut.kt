/*
 * Trims the loaded track to the range picked in the view model. The chosen fractions become point
 * indices, the timestamps of those points are read, and both are sent with the service token to
 * the tracks repository. On success, SaveTrackCutSuccessHandler applies the same indices and times
 * locally; on error, SaveTrackCutErrorHandler receives the error.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.belvovia.data.network.model.request.TrimTrackRequest

import kotlin.math.roundToInt

internal class SaveTrackCut(private val viewModel: TrainingViewModel) {

    suspend fun run() {
        // A missing range, a missing point list or an out-of-range index ends the call before any
        // request is sent.
        val trackSelectedRange = viewModel.getTrackSelectedRange().value ?: return
        val points = viewModel.tracksRepository.trackPointsLiveData.value ?: return
        // Range ends are fractions scaled by lastIndex and rounded: with 11 points and a range of
        // 0.2 to 0.8, the indices are 2 and 8.
        val startIndex =
            (trackSelectedRange.first.toFloat() * points.lastIndex).roundToInt()
        val endIndex =
            (trackSelectedRange.second.toFloat() * points.lastIndex).roundToInt()
        val endTime = points.getOrNull(endIndex)?.time ?: return
        val startTime = points.getOrNull(startIndex)?.time ?: return
        val trackExternalId =
            viewModel.tracksRepository.trackInfo.value?.externalId ?: ""
        val serviceToken = viewModel.getServiceToken()
        val request = TrimTrackRequest(startTime, endTime)

        val response =
            viewModel.tracksRepository.trimTrack(trackExternalId, serviceToken, request)
        response.doOnSuccess {
            SaveTrackCutSuccessHandler(
                endTime,
                viewModel,
                startTime,
                startIndex,
                endIndex
            ).run()
        }.doOnError { SaveTrackCutErrorHandler(viewModel)(it) }
    }
}
