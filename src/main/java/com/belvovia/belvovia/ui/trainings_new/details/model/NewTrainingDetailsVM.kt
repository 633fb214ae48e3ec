/*
 * Drives the training details screen. It starts from a given track, loads activity and sport
 * types, then fetches the full imported track and fills either trackSegments or route in
 * NewTrainingDetailsState. Tracks from the BELVOVIA tracker get their points from a second request
 * that needs a service token; the token is cached in serviceToken after its first successful
 * fetch. The same tracker check decides how onDelete removes a track. Likes, tab changes and
 * deletions report back only through updateState, while complaint requests leave the state
 * unchanged.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.data.mapper.TrackMapper
import com.belvovia.belvovia.data.mapper.mapToTrackFromDb
import com.belvovia.belvovia.data.network.model.request.ComplaintTextRequest
import com.belvovia.belvovia.data.network.repository.ActivityRepository
import com.belvovia.belvovia.data.network.repository.ComplaintRepository
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.model.Profile
import com.belvovia.belvovia.domain.usecase.GetActivityTypesUseCase
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.core.compose.StateViewModel
import com.belvovia.core.data.network.Result
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.toImmutableList

/**
 * The passed track seeds the initial state with isLoading set to true, so the screen can show it
 * before the full track arrives.
 */
class NewTrainingDetailsVM(
    track: Track,
    private val getActivityTypesUseCase: GetActivityTypesUseCase,
    private val getServiceTokenUseCase: GetServiceTokenUseCase,
    private val getSportsUseCase: GetSportsUseCase,
    internal val getMyProfileUseCase: GetMyProfileUseCase,
    internal val likeUseCase: LikeUseCase,
    internal val tracksRepository: TracksRepository,
    internal val activityRepository: ActivityRepository,
    internal val complaintRepository: ComplaintRepository) : StateViewModel<NewTrainingDetailsState>(NewTrainingDetailsState(isLoading = true, track = track)) {

    /**
     * Holds the service token after the first successful fetch, so later token-based requests
     * reuse it.
     */
    private var serviceToken : String? = null

    companion object {
        internal val TAG = NewTrainingDetailsVM::class.simpleName
    }

    init {
        // Runs once for each view model instance, as soon as it is created.
        launch {
            loadTrack(track)
        }
    }

    private suspend fun loadTrack(track: Track) {
        val localUserId = (getMyProfileUseCase(DataRequestType.LOCAL_FIRST) as? Result.Success<Profile?>)?.data?.id ?: localUserId

        // These calls are awaited in order, so both lookups finish before the track request
        // starts.
        getActivitiesTypes()
        getSportTypes()

        val result = tracksRepository.getTrackImported(track.id, true)

        // If the response holds no data, or mapping gives nothing, this branch changes no state.
        result.doOnSuccess { success ->
            success.data?.data?.let { TrackMapper.map(it) }?.let { loadedTrack ->
                updateState { it.copy(currentUserId = localUserId, track = loadedTrack) }

                // Tracks from the BELVOVIA tracker get their points from a separate request, so the
                // early return skips both the inline points and the route fallback below.
                if (loadedTrack.tracker?.tracker == TrackerType.BELVOVIA.value) {
                    getTrackAnalytics(loadedTrack.externalId)
                    return@doOnSuccess
                }

                // Tracks from any other tracker use the points that came inline with the track.
                val trackPoints = loadedTrack.points

                if (!trackPoints.isNullOrEmpty()) {
                        // The points are also posted to the repository's shared
                        // trackPointsLiveData, so observers outside this screen get them as well.
                        tracksRepository.trackPointsLiveData.postValue(trackPoints)
                        updateState {
                            it.copy(isLoading = false,
                                trackSegments = trackPoints.toImmutableList()) }
                } else {
                    // With no inline points, the route string is used instead; a null route leaves
                    // the state untouched.
                    getTrackCoordinatesFromRoute(loadedTrack.route)
                }
            }
        }.doOnError {
            Log.e(TAG, "could not load track: ${it.error.errorMessage}")
            // On failure, the track is rebuilt with TrackMapper.mapToTrackFromDb from the seeded
            // track's start date. If the start date is null, nothing is updated.
            val startDate = track.startDate?.let { Date(it.millis) }
            if (startDate != null) {
                val calendar = Calendar.getInstance()
                calendar.time = startDate
                launch {
                    updateState { it.copy(
                        isLoading = false,
                        track = TrackMapper.mapToTrackFromDb(
                            context = this@NewTrainingDetailsVM,
                            activityTypesUseCase = getActivityTypesUseCase,
                            sportsUseCase = getSportsUseCase,
                            calendar = calendar,
                            startDate = startDate)
                        ) }
                }
            }
        }
    }

    private suspend fun getActivitiesTypes() {
        getActivityTypesUseCase(DataRequestType.LOCAL_FIRST)
            .doOnSuccess { success ->
                updateState { it.copy(isLoading = false, activityTypes = success.data) }
            }
            .doOnError {
            }
    }

    private suspend fun getSportTypes() {
        getSportsUseCase(DataRequestType.LOCAL_FIRST)
            .doOnSuccess { success ->
                updateState { it.copy(isLoading = false, sportTypes = success.data.toImmutableList()) }
            }
    }

    /**
     * Called only for BELVOVIA tracks, whose points are fetched by external id rather than read
     * from the track itself.
     */
    private suspend fun getTrackAnalytics(externalId: String?) {
        // A missing external id is logged and the state is left as it is.
        if (externalId == null) {
            Log.e(TAG, "getTrackAnalytics - external id is null")
            return
        }

        val serviceToken = getServiceToken()

        // A null point list is stored as an empty segment list, so trackSegments is never null
        // after a successful call.
        tracksRepository.getTrackPoints(serviceToken, externalId)
            .doOnSuccess { points ->
                updateState { it.copy(isLoading = false, trackSegments = points.data.points.orEmpty().toImmutableList()) }
            }
            .doOnError {
                Log.e(TAG, "getTrackPoints() - error: ${it.error.errorMessage}")
            }
    }

    internal fun getTrackCoordinatesFromRoute(route: String?) {
        route?.let { routeValue ->
            val json = routeValue.replace("\\\\", "\\")

            try {
                updateState { it.copy(isLoading = false, route = json) }
            } catch (e: Exception) {
                // Fall back to the route as it came from the server
                updateState { it.copy(isLoading = false, route = routeValue) }
            }
        }
    }

    /**
     * Returns the cached token when there is one. Otherwise it asks the use case and caches only a
     * successful result, so a failed fetch is tried again on the next call.
     */
    internal suspend fun getServiceToken() : String {
        serviceToken?.let {
            return it
        }

        val result = getServiceTokenUseCase()

        if (result is Result.Success) {
            serviceToken = result.data
        }

        // After a failed fetch the cache is still null, so the empty string is returned.
        return serviceToken ?: ""
    }

    /**
     * Deletion depends on the tracker. BELVOVIA tracks are deleted by external id, BELVOVIA_MANUAL
     * tracks by activity id, and any other tracker is ignored. isTrackDeleted is set only on
     * success.
     */
    fun onDelete() {
        val tracker = state.value.track?.tracker?.tracker

        if (tracker == TrackerType.BELVOVIA.value) {
            val externalId = state.value.track?.externalId

            if (externalId != null) {
                launch {
                    val result = tracksRepository.deleteTrack(getServiceToken(), externalId)

                    result.doOnSuccess {
                        updateState { it.copy(isDeleted = true) }
                    }
                }
            } else {
                Log.e(TAG, "deleteTrack - external id is null")
            }
        } else if (tracker == TrackerType.BELVOVIA_MANUAL.value) {
            val activityId = state.value.track?.activityId

            if (activityId != null) {
                launch {
                    // Manual tracks are removed through the activity repository, with the activity
                    // id converted to an Int.
                    val result = activityRepository.deleteActivity(activityId.toInt())

                    result.doOnSuccess {
                        updateState { it.copy(isDeleted = true) }
                    }
                }
            } else {
                Log.e(TAG, "deleteTrack - activity id is null")
            }
        }
    }

    /**
     * isVoting is set before the request starts and cleared again on both success and error.
     */
    fun onLikeClick(track: Track) {
        updateState { it.copy(isVoting = true) }

        // The like request runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            likeUseCase.like(ContentTypes.TRACK, track.id.toString()).doOnSuccess {
                 // votesUpdated is set to 1 rather than increased, so repeated successful likes
                 // leave it at 1.
                 updateState {
                    it.copy(
                        isVoting = false,
                        votesUpdated = 1
                    )
                }
            }.doOnError {
                updateState { it.copy(isVoting = false) }
            }
        }
    }

    fun onTabClick(tab: NewTrainingDetailsState.Tab) {
        updateState { it.copy(selectedTab = tab) }
    }

    /**
     * Builds a complaint about a track and sends it in the background.
     */
    fun sendComplaintText(
        text: String,
        link: String?
    ) {
        // Empty text is dropped without sending anything.
        if (text.isNotEmpty()) {
            // The entity type is the TRACK content type's title. A null link becomes an empty
            // entityId.
            val request = ComplaintTextRequest(
                entityType = ContentTypes.TRACK.title,
                entityId = link.orEmpty(),
                complaintText = text
            )

            viewModelScope.launch(Dispatchers.IO) {
                complaintRepository.sendComplaintText(request)
                    .doOnSuccess {

                    }.doOnError {

                    }
            }
        }
    }
}
