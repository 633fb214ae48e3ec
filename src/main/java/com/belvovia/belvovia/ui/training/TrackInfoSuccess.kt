/*
 * Publishes a server-loaded track after mapping it, builds its image list, computes training
 * results and picks a source for the path. Comments are opened whenever showProgress is true, even
 * when the response held no track or mapping returned null.
 */
package com.belvovia.belvovia.ui.training

import android.net.Uri
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.data.mapper.TrackMapper
import com.belvovia.belvovia.data.network.model.response.TrackResponse
import com.belvovia.core.data.network.DataResponse
import com.belvovia.core.data.network.Result
import com.belvovia.belvovia.domain.model.UploadedFile

suspend fun TrainingViewModel.trackInfoSuccess(
    result: Result.Success<DataResponse<TrackResponse>>,
    showProgress: Boolean
) {
    result.data?.data?.let {
        TrackMapper.map(it)?.let { track ->
            tracksRepository.trackInfo.value = track
            val imagesList = ArrayList<UploadedFile>()
            val trackUserId = track.user?.id
            // Two null ids compare equal, so a track with no user matches a null localUserId.
            val isCurrentUserAuthor = (trackUserId == localUserId)
            // Files without a URL are skipped, and each kept image is editable only when the
            // current user is the author.
            imagesList.addAll(
                track.files?.filter { f -> f.url != null }
                    ?.map { f -> UploadedFile(f.id, Uri.parse(f.url).toString(), isCurrentUserAuthor) }
                    ?: listOf()
            )
            // Authors with at least one image get a trailing empty entry, so two photos give a
            // three-item list.
            if (isCurrentUserAuthor && imagesList.isNotEmpty()) {
                imagesList.add(UploadedFile(null, null, false))
            }
            getSavedImages().value = imagesList
            generateTrainingResults(track)

            // The BELVOVIA check comes first, so analytics are fetched even if points are present.
            when {
                track.tracker?.tracker == TrackerType.BELVOVIA.value -> {
                    getTrackAnalytics(track.externalId)
                }
                (!track.points.isNullOrEmpty()) -> {
                    tracksRepository.trackPointsLiveData.value = track.points
                }
                else -> {
                    updateTrackPath(track.route)
                }
            }
        }
    }

    if (showProgress) {
        openCommentsLivedata.value = true
    }
}
