/*
 * Stores the fetched analytics response, then publishes its points to the repository. When the
 * data or its points are null or empty, it instead updates the path from the route.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.belvovia.data.network.model.response.TrackApiResponse
import com.belvovia.core.data.network.Result

fun TrainingViewModel.trackAnalyticsSuccess(result: Result.Success<TrackApiResponse>) {
    trackApiResponse.value = result.data
    if (!(result.data?.points).isNullOrEmpty()) {
        tracksRepository.trackPointsLiveData.value = result.data?.points
    } else {
        updateTrackPath(result.data?.route)
    }
}
