/*
 * A WorkManager coroutine worker that uploads locally stored tracks not yet marked as uploaded. It
 * first gets a service token, then postpones the whole run while any stored track ended under a
 * minute ago. Each pending track is then uploaded with points read from its own file, and on
 * success it is marked uploaded and its server id is saved. A missing token, a recent track or an
 * upload error returns retry, and tracks already marked are skipped on the next run.
 */
package com.belvovia.belvovia.workers

import analytics.AnalyticsInteractor
import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.belvovia.belvovia.common.constants.AnalyticsEventType
import com.belvovia.belvovia.data.local.repository.TrackingRepository
import com.belvovia.belvovia.data.mapper.TrackEntityMapper
import com.belvovia.belvovia.data.network.model.response.SaveTrackResponse
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.data.network.Result as NetworkResult
import com.belvovia.core.extensions.intOrZero
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UploadTracksWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    private val trackingRepository by inject<TrackingRepository>()
    private val tracksRepository by inject<TracksRepository>()
    private val analytics by inject<AnalyticsInteractor>()
    private val serviceTokenUseCase by inject<GetServiceTokenUseCase>()
    /**
     * Read once when the worker is built; null when the preference is missing, in which case the
     * track file name is used on its own.
     */
    private val fileDirectory = inject<SharedPrefsHelper>().value.getValue("file_directory")?.let { File(it.toString()) }

    override suspend fun doWork(): Result {
        val token = serviceTokenUseCase.invoke()

        // Nothing is uploaded without a token, so WorkManager reschedules the whole run.
        if (token !is NetworkResult.Success) {
            Log.d(TAG, "failed to get service token")
            return Result.retry()
        }

        val tracks = tracksRepository.getAllTracksFromLocalDB()

        for (track in tracks) {
            // tracks that ended less than a minute ago may still upload through the regular flow
            val trackEndTime = (track.startTimeMillis?.toLongOrNull() ?: 0L) + track.movingTime.intOrZero() * 1000 + 60 * 1000
            if (trackEndTime > System.currentTimeMillis()) {
                Log.d(TAG, "not enough time passed, some tracks still might upload regularly")
                return Result.retry()
            }
        }

        val filteredTracks = tracks.filter { !it.isUploaded }

        for (track in filteredTracks) {
            // The points file is named after the track's start time.
            val file = File(fileDirectory, track.startTimeMillis.toString())
            val saveTrackArgument = TrackEntityMapper.map(track).copy(
                points = trackingRepository.getPointsFromFile(file)
                    .map { it.toSavePoint() }
            )
            val trackSaveResult = tracksRepository.uploadTrack(
                token = token.data ?: "",
                track = saveTrackArgument
            )

            when {
                trackSaveResult is NetworkResult.Success -> {
                    // If the success result has no id, the track stays unmarked and is tried again
                    // on a later run.
                    val id = (trackSaveResult.data as SaveTrackResponse?)?.id ?: continue
                    Log.d(TAG, "successfully uploaded track ${track.id}")
                    tracksRepository.setTrackUploaded(track.id, true)
                    tracksRepository.setTrackExternalId(track.id, id)
                    analytics.sendEvent(AnalyticsEventType.TRACK_SAVED_IN_BACKGROUND, "TRACK_LOCAL_ID ${track.id ?: ""} ")
                }
                // Stops at the first failure, and tracks already marked in this run stay uploaded.
                // A result that is neither Success nor Error leaves the track pending.
                trackSaveResult is NetworkResult.Error -> {
                    analytics.sendEvent(AnalyticsEventType.TRACK_SAVE_FAILED_IN_BACKGROUND, "TRACK_LOCAL_ID ${track.id ?: ""} ${AnalyticsInteractor.errorDescription(trackSaveResult.error)}")
                    Log.d(TAG, "was not able to upload track ${track.id}")
                    return Result.retry()
                }
            }
        }

        Log.d(TAG, "all tracks uploaded")
        return Result.success()
    }

    companion object {
        val TAG = UploadTracksWorker::class.simpleName
    }
}
