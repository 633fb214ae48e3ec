/*
 * Reads and writes workout tracks through two remote services and two local DAOs. Local track rows
 * can be found and changed either by start time or by integer external id. A single cached list of
 * track-and-sport pairs is stored under one fixed key; it is pruned by loading it, filtering it in
 * memory and writing the result back. Remote calls pass the service response through the analyze
 * helpers, and most of them are wrapped in makeApiCall. The four LiveData holders are only created
 * and exposed here; no method in this class sets them.
 */
package com.belvovia.belvovia.data.network.repository

import androidx.lifecycle.MutableLiveData

import com.belvovia.belvovia.data.db.dao.TrackAndSportDao
import com.belvovia.belvovia.data.db.dao.TrackDao
import com.belvovia.belvovia.data.db.entity.TrackAndSportListEntity
import com.belvovia.belvovia.data.db.entity.TrackEntity
import com.belvovia.belvovia.data.network.model.request.SaveTrackRequest
import com.belvovia.belvovia.data.network.model.request.TrimTrackRequest
import com.belvovia.belvovia.data.network.model.request.UpdateTrackRequest
import com.belvovia.belvovia.data.network.model.request.UpdateTrainingRequest
import com.belvovia.belvovia.data.network.model.response.AnalyticsRecordResponse
import com.belvovia.belvovia.data.network.model.response.TrackApiPoint
import com.belvovia.belvovia.data.network.model.response.TrackApiResponse
import com.belvovia.belvovia.data.network.model.response.TrackSegmentResponse
import com.belvovia.belvovia.data.network.service.TracksApiService
import com.belvovia.belvovia.data.network.service.TracksService
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.model.TrackAndSport
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeDataResponse
import com.belvovia.core.data.network.analyzePagingResponse
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class TracksRepository(
    private val tracksService: TracksService,
    private val tracksApiService: TracksApiService,
    private val trackDao: TrackDao,
    private val trackAndSportDao: TrackAndSportDao
) {

    /**
     * Created lazily on first access, as are the three holders below, so an unused holder costs
     * nothing.
     */
    val trackPointsLiveData: MutableLiveData<List<TrackApiPoint>?> by lazy {
        MutableLiveData()
    }

    val segmentsLiveData: MutableLiveData<List<TrackSegmentResponse>?> by lazy {
        MutableLiveData()
    }

    val recordsLiveData: MutableLiveData<List<AnalyticsRecordResponse>?> by lazy {
        MutableLiveData()
    }

    val trackInfo: MutableLiveData<Track?> by lazy {
        MutableLiveData()
    }

    /**
     * The start time string is used as a lookup key, so it must match the stored value exactly.
     */
    suspend fun getTrackFromDBByStartTime(time: String): TrackEntity? {
        return trackDao.findByStartTime(time)
    }

    suspend fun getTrackFromDBByExternalId(id: Int): TrackEntity? {
        return trackDao.findByExternalId(id)
    }

    suspend fun saveTrackLocally(track: TrackEntity) {
        return trackDao.insert(track)
    }

    /**
     * isUploaded defaults to true, so the usual call marks the row uploaded; passing false clears
     * the flag.
     */
    suspend fun setTrackUploaded(id: String, isUploaded: Boolean = true) {
        return trackDao.setTrackUploaded(id, isUploaded)
    }

    suspend fun setTrackUploadedByStartTime(time: String, isUploaded: Boolean = true) {
        return trackDao.setTrackUploadedByStartTime(time = time, isUploaded = isUploaded)
    }

    suspend fun setTrackExternalId(id: String, externalId: Int) {
        return trackDao.setTrackExternalId(id, externalId)
    }

    /**
     * Matches by start time for tracks whose local id is not known to the caller; the new external
     * id is the one later used by getTrackFromDBByExternalId.
     */
    suspend fun setTrackExternalIdByStartTime(time: String, id: Int) {
        return trackDao.setTrackExternalIdByStartTime(time = time, id = id)
    }

    suspend fun deleteTrackLocallyByStartTime(time: String) {
        trackDao.deleteByStartTime(time)
    }

    suspend fun deleteTrackLocallyByExternalId(id: Int) {
        trackDao.deleteByExternalId(id)
    }

    suspend fun deleteTrackLocally(track: TrackEntity) {
        trackDao.delete(track)
    }

    suspend fun getAllTracksFromLocalDB(): List<TrackEntity> {
        return trackDao.getAll()
    }

    suspend fun getTrackAndSportListCached(id: String): TrackAndSportListEntity? {
        return trackAndSportDao.getTrackAndSportListById(id)
    }

    /**
     * Loads the cached list, keeps every entry whose activityId differs from the argument and
     * saves the result. For example, cached activity ids [3, 5, 3] with activityId 3 leave [5]. If
     * nothing is cached under the key, nothing is written.
     */
    suspend fun deleteTrackCachedByActivityId(activityId: Int) {
        val trackAndSportList = getTrackAndSportListCached(QUERY_TRACK_AND_SPORT_LIST)
        trackAndSportList?.let {
            val list = arrayListOf<TrackAndSport>()
            for (item in trackAndSportList.trackAndSportList) {
                if (item.track.activityId != activityId) {
                    list.add(item)
                }
            }
            // copy keeps every other field of the cached entity and replaces only the list.
            insertTrackAndSportListToCache(trackAndSportList.copy(trackAndSportList = list))
        }
    }

    suspend fun insertTrackAndSportListToCache(trackAndSportListEntity: TrackAndSportListEntity) {
        return trackAndSportDao.insertTrackAndSportList(trackAndSportListEntity)
    }

    /**
     * Same pruning as deleteTrackCachedByActivityId, but it compares externalId as a String, so
     * the argument must be in the same string form as the stored value.
     */
    suspend fun deleteTrackCachedByExternalId(externalId: String) {
        val trackAndSportList = getTrackAndSportListCached(QUERY_TRACK_AND_SPORT_LIST)
        trackAndSportList?.let {
            val list = arrayListOf<TrackAndSport>()
            for (track in trackAndSportList.trackAndSportList) {
                if (track.track.externalId != externalId) {
                    list.add(track)
                }
            }
            insertTrackAndSportListToCache(trackAndSportList.copy(trackAndSportList = list))
        }
    }

    /**
     * The service takes the id first and the token second, the reverse of this method's
     * parameters.
     */
    suspend fun deleteTrack(token: String, id: String) = makeApiCall {
        analyzeResponse(tracksApiService.deleteTrack(id, token))
    }

    suspend fun getTrainingsCalendar(page: Int) = makeApiCall {
        // The page size is fixed at 20 items per request.
        analyzePagingResponse(tracksService.getTrainingsCalendar(page, 20))
    }

    /**
     * withEvents true sends "1" and false sends null; the last argument is always "1".
     */
    suspend fun getTrackImported(
        id: Int,
        withEvents: Boolean = false
    ) = makeApiCall {
        analyzeResponse(
            tracksService.getTrackImported(id, withEvents = if (withEvents) "1" else null, "1")
        )
    }

    suspend fun getDailyActivity(
        from: String,
        to: String,
        userId: Int? = null
    ) =
        makeApiCall {
            // userId defaults to null; the last argument is always 1.
            analyzePagingResponse(tracksService.getDailyActivity(from, to, userId, 1))
        }

    suspend fun getTracksImported(page: Int) = makeApiCall {
        analyzeResponse(tracksService.getTracksImported(page, "1"))
    }

    suspend fun getTrackStandingDetails(
        trackId: Int,
        eventId: Int
    ) = makeApiCall {
        analyzeDataResponse(tracksService.getTrackStandingDetails(trackId, eventId))
    }

    /**
     * This call and the next five, up to uploadTrack, are not wrapped in makeApiCall, so their
     * result and error handling come from analyzeResponse alone. updateTrackMedia and
     * updateTrackMediaBelvovia, which sit between them, are wrapped.
     */
    suspend fun getTrackSegments(token: String, trackId: String) =
        analyzeResponse(tracksApiService.getTrackSegments(trackId, token))

    suspend fun getTrackRecords(token: String, trackId: String) =
        analyzeResponse(tracksApiService.getTrackRecords(trackId, token))

    suspend fun trimTrack(
        trackId: String,
        token: String,
        request: TrimTrackRequest
    ) =
        analyzeResponse(tracksApiService.trimTrack(trackId, request, token))

    suspend fun updateTrack(
        id: String,
        token: String,
        track: UpdateTrackRequest
    ) =
        analyzeResponse(tracksApiService.updateTrack(id, track, token))

    suspend fun updateTrackMedia(
        id: Int,
        request: UpdateTrainingRequest
    ) = makeApiCall {
        analyzeResponse(tracksService.updateMedia(id, request))
    }

    /**
     * Same request body as updateTrackMedia, but it takes a String id and a token and goes to
     * tracksApiService.
     */
    suspend fun updateTrackMediaBelvovia(
        id: String,
        token: String,
        request: UpdateTrainingRequest
    ) = makeApiCall {
        analyzeResponse(
            tracksApiService.updateTrackMediaBelvovia(
                id,
                request,
                token
            )
        )
    }

    suspend fun uploadTrack(
        token: String,
        track: SaveTrackRequest
    ) =
        analyzeResponse(tracksApiService.uploadTrack(track, token))

    /**
     * The declared Result<TrackApiResponse> fixes the return type instead of leaving it to
     * inference from makeApiCall.
     */
    suspend fun getTrackPoints(token: String, id: String): Result<TrackApiResponse> = makeApiCall {
        analyzeResponse(tracksApiService.getTrack(id, token))
    }

    suspend fun getOtherUserTracksImported(page: Int, userId: Int) =
        makeApiCall {
            analyzeResponse(tracksService.getOtherUserTracksImported(page, userId, "1"))
        }

    companion object {
        /**
         * This is the only key used by both cache-pruning methods, so a list cached under any
         * other id is never pruned by them.
         */
        private const val QUERY_TRACK_AND_SPORT_LIST = "trackAndSport"
    }
}
