/*
 * Holds the state of one training for its details, edit and cut screens, reading the track from
 * the repository's trackInfo and trackPointsLiveData and exposing derived LiveData. Mediators
 * recombine the cut range with the track points into a distance and a time span, match the track's
 * sportId against the loaded activity types, and turn the points into a map path. Tracker calls
 * take a service token that is fetched once and then reused. openTrack has to run first, because
 * most methods read trackInfo and do nothing, or return null, without it. The photo list keeps a
 * placeholder entry with a null id at its end whenever it holds photos.
 */
package com.belvovia.belvovia.ui.training

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.data.network.model.request.UpdateTrainingRequest
import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse
import com.belvovia.belvovia.data.network.model.response.TrackApiPoint
import com.belvovia.belvovia.data.network.model.response.TrackApiResponse
import com.belvovia.belvovia.data.network.model.response.TrackStandingResponse
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.domain.model.ContentTypes
import fileutils.prepareForUpload
import com.belvovia.belvovia.data.network.repository.ActivityRepository
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.model.UploadedFile
import com.belvovia.belvovia.domain.usecase.GetActivityTypesUseCase
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.belvovia.ui.tracker.model.TrainingResultUiModel
import com.belvovia.belvovia.views.RangeSelectorView
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import com.belvovia.core.extensions.formatKilometersInt
import com.belvovia.core.extensions.intOrZero
import com.here.android.mpa.common.GeoCoordinate
import kotlinx.coroutines.launch
import kotlinx.coroutines.Deferred
import com.belvovia.core.data.network.postErrorMessage
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The init block starts loading sports in the background, so sports stays empty until that call
 * succeeds; likeUseCase is kept only as likes.
 */
class TrainingViewModel(
    val tracksRepository: TracksRepository,
    val fileRepository: FileRepository,
    val activityRepository: ActivityRepository,
    val getActivityTypesUseCase: GetActivityTypesUseCase,
    likeUseCase: LikeUseCase,
    val getServiceTokenUseCase: GetServiceTokenUseCase,
    val getSportsUseCase: GetSportsUseCase,
    val getMyProfileUseCase: GetMyProfileUseCase,
) : BaseViewModel() {

    /**
     * Stays null until a fetch succeeds, so after a failed fetch the next getServiceToken call
     * tries again.
     */
    private var serviceToken: String? = null

    /**
     * Recomputes whenever either the range or the points change. Each source saves its latest
     * value in a captured local that the other source reads, starting from no points and
     * DEFAULT_RANGE. Being lazy, the sources attach only on first access.
     */
    internal val trackCutDistance by lazy {
        MediatorLiveData<Float>().apply {
            var points: List<TrackApiPoint> = emptyList()
            var range = RangeSelectorView.DEFAULT_RANGE
            addSource(getTrackSelectedRange()) {
                range = it
                value = distanceBetween(points, it)
            }
            addSource(tracksRepository.trackPointsLiveData) {
                points = it.orEmpty()
                value = distanceBetween(points, range)
            }
        }
    }

    /**
     * Same pairing as trackCutDistance, but for times. The value becomes null when the points are
     * empty or an end point has no time.
     */
    internal val trackCutTime by lazy {
        MediatorLiveData<Pair<DateTime, DateTime>>().apply {
            var points: List<TrackApiPoint> = emptyList()
            var range = RangeSelectorView.DEFAULT_RANGE
            addSource(getTrackSelectedRange()) {
                range = it
                value = timeRange(points, it)
            }
            addSource(tracksRepository.trackPointsLiveData) {
                points = it.orEmpty()
                value = timeRange(points, range)
            }
        }
    }

    internal val typesLiveData by lazy { MutableLiveData<List<ActivityTypeResponse>>() }

    /**
     * Re-matches on both sources, so the result is the same whichever of the track or the type
     * list arrives first. It is null while the types are unloaded or when no type has the track's
     * sportId.
     */
    internal val selectedTypeLiveData by lazy {
        MediatorLiveData<ActivityTypeResponse?>().apply {
            addSource(tracksRepository.trackInfo) {
                val activityType = typesLiveData.value?.find { type -> type.data.sportId == it?.sportId }
                this.value = activityType
            }
            addSource(typesLiveData) {
                val activityType = it.find { type -> type.data.sportId == tracksRepository.trackInfo.value?.sportId }
                this.value = activityType
            }
        }
    }

    /**
     * Has no value until the cut screen sets one, and a MediatorLiveData source without a value
     * does not fire, so the cut mediators keep DEFAULT_RANGE until then.
     */
    internal val trackSelectedRange by lazy { MutableLiveData<Pair<Float, Float>>() }
    internal val trackDeletedLiveData by lazy { MediatorLiveData<Boolean>() }
    internal val trainingResults by lazy { MutableLiveData<List<TrainingResultUiModel>>() }
    internal val trainingSavedLiveData by lazy { MediatorLiveData<Boolean>() }
    internal val isInMainFragmentLiveData by lazy { MediatorLiveData<Boolean>() }
    internal val trackStandingDetails by lazy { MediatorLiveData<TrackStandingResponse?>() }
    private val showOptionsMenuLiveData by lazy { MutableLiveData<Boolean>() }
    private val openProfileLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Gives one segment per point list, with a missing lat or lng drawn as 0.0. updateTrackPath
     * writes here too, so the latest writer wins.
     */
    internal val trackPathLiveData by lazy {
        MediatorLiveData<List<List<GeoCoordinate>>>().apply {
            addSource(tracksRepository.trackPointsLiveData) { points ->
                value = listOf(points.orEmpty().map { point -> GeoCoordinate(point.lat ?: 0.0, point.lng ?: 0.0) })
            }
        }
    }
    internal val openCommentsLivedata by lazy { MediatorLiveData<Boolean>() }

    internal val cutSavedLiveData by lazy { MediatorLiveData<Boolean>() }

    private val savedImagesLiveData by lazy { MutableLiveData<List<UploadedFile>>() }

    internal val pullerExpandedLiveData by lazy { MediatorLiveData<Boolean>() }
    internal var sports: List<Sport> = listOf()

    init {
        viewModelScope.launch { getSportTypes() }
    }

    fun getTrackSelectedRange() = trackSelectedRange

    /**
     * Compares the track owner's id with localUserId; isOptionsEnabled and canAddFiles both rely
     * on it.
     */
    fun isCurrentUserTrack() = (localUserId == tracksRepository.trackInfo.value?.user?.id)

    fun getSavedImages() = savedImagesLiveData

    fun getSelectedTypeLiveData() = selectedTypeLiveData

    // Ids of the saved images, skipping those without one
    internal fun getSavedImageIds() = getSavedImages().value?.mapNotNull { it.id }

    // Token is fetched once and cached; empty when it could not be obtained
    internal suspend fun getServiceToken(): String {
        if (serviceToken != null) return serviceToken.orEmpty()
        val result = getServiceTokenUseCase.invoke()
        // On failure the cache stays null, so this call returns an empty string and the next call
        // fetches again.
        if (result is Result.Success) {
            serviceToken = result.data
        }
        return serviceToken.orEmpty()
    }

    private suspend fun getSportTypes() {
        // An error leaves sports as it was.
        getSportsUseCase.invoke(DataRequestType.LOCAL_FIRST).doOnSuccess { types -> sports = types.data }
    }

    internal suspend fun getActivitiesTypes() {
        // Errors are ignored, so typesLiveData and, through it, selectedTypeLiveData keep their
        // previous values.
        getActivityTypesUseCase.invoke(DataRequestType.LOCAL_FIRST)
            .doOnSuccess { types -> typesLiveData.value = types.data }
            .doOnError { }
    }

    fun getTrackAnalyticsEntry(externalId: String?) = viewModelScope.launch { getTrackAnalytics(externalId) }

    internal suspend fun getTrackAnalytics(externalId: String?) {
        // A non-null id gets the token first, and an empty token is still passed on to
        // getTrackPoints.
        externalId?.let {
            tracksRepository.getTrackPoints(getServiceToken(), it)
                .doOnSuccess { points -> trackAnalyticsSuccess(points) }
                .doOnError { }
        } ?: Log.e(TAG, "getTrackAnalytics - external id is null")
    }

    /**
     * Builds rows in a fixed order: distance and height, only for sports in
     * ACTIVITY_TYPES_WITH_DISTANCE, then date, moving time, pace or speed, and heart rate. The
     * finished list replaces trainingResults in one write.
     */
    suspend fun generateTrainingResults(track: Track) {
        // toLocalizedPattern yields a pattern string, which Joda then uses to format
        // startDateLocal.
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            .toLocalizedPattern()
        val list = mutableListOf<TrainingResultUiModel>()
        if (ACTIVITY_TYPES_WITH_DISTANCE.contains(track.sportId)) {
            val maxDistance = track.distance.toInt().formatKilometersInt()
            // The additional value is maxStandingDistance in the same kilometre format as the
            // distance, and is null when that field is absent.
            val averageSpeed: String? = track.maxStandingDistance?.let { it.toInt().formatKilometersInt() }
            list.add(
                TrainingResultUiModel(
                    label = R.string.activity_result_name_distance,
                    icon = R.drawable.ttr_stats_length_ico,
                    value = maxDistance,
                    type = TrainingResultUiModel.Type.DISTANCE,
                    additionalValue = averageSpeed
                )
            )

            // Added only when the elevation gain is known, with one decimal in the default locale;
            // for example, 12.34 shows as 12.3.
            track.totalElevationGain?.let {
                list.add(
                    TrainingResultUiModel(
                        label = R.string.activity_result_name_height,
                        icon = R.drawable.ttr_stats_altitude_ico,
                        value = "%.1f".format(it),
                        type = TrainingResultUiModel.Type.HEIGHT
                    )
                )
            }
        }
        list.add(
            TrainingResultUiModel(
                label = R.string.activity_result_name_date,
                icon = R.drawable.ttr_stats_calendar_ico,
                value = track.startDateLocal?.toString(timeFormat)
            )
        )
        // intOrZero turns a missing moving time into 00:00:00.
        val movingSeconds = (track.movingTime.intOrZero() * 1000).toLong() / 1000
        list.add(
            TrainingResultUiModel(
                label = R.string.activity_result_name_time,
                icon = R.drawable.ttr_stats_timer_ico,
                value = "%02d:%02d:%02d".format(
                    Locale.getDefault(),
                    movingSeconds / 3600,
                    movingSeconds % 3600 / 60,
                    movingSeconds % 60
                )
            )
        )

        // Uses the speed label and type only when the matching sport's paceFormat is SPEED. An
        // empty sports list or no matching sport falls back to pace.
        track.pace?.let { pace ->
            val sport = sports.firstOrNull { track.sportId != null && it.id == track.sportId }
            val isSpeedFormat = sport?.paceFormat === Sport.PaceFormat.SPEED
            list.add(
                TrainingResultUiModel(
                    label = if (isSpeedFormat) {
                        R.string.activity_result_name_speed
                    } else {
                        R.string.activity_result_name_pace
                    },
                    icon = R.drawable.ttr_stats_tacho_ico,
                    value = pace,
                    type = if (isSpeedFormat) TrainingResultUiModel.Type.SPEED else TrainingResultUiModel.Type.PACE
                )
            )
        }

        // Refreshes sports after the pace row is built, so the new list only affects later calls.
        getSportsUseCase.invoke(DataRequestType.LOCAL_FIRST)
            .doOnSuccess { types -> this.sports = types.data }
        track.averageHeartRate?.let {
            // A zero heart rate is treated like a missing one and gets no row.
            if (it == 0) return@let
            list.add(
                TrainingResultUiModel(
                    label = R.string.activity_result_name_ppm,
                    icon = R.drawable.ttr_stats_heart_ico,
                    value = "%d".format(track.averageHeartRate)
                )
            )
        }

        trainingResults.value = list
    }

    /**
     * Writes the photo ids to the activity when the track has an activityId, and to the track
     * otherwise. One tracker type is addressed by external id with the service token, the rest by
     * track id. The method returns null when neither id exists. An error sets
     * trainingSavedLiveData to false, and a success leaves it unchanged.
     */
    internal suspend fun saveTrainingPhotos(photos: List<Int>): Result<*>? {
        val activityId = tracksRepository.trackInfo.value?.activityId
        val trackId = tracksRepository.trackInfo.value?.id

        return if (activityId != null) {
            activityRepository.updateActivity(
                activityId,
                UpdateTrainingRequest(files = photos)
            )
        } else {
            trackId?.let {
                if (tracksRepository.trackInfo.value?.tracker?.tracker == TrackerType.BELVOVIA.value) {
                    val externalId = tracksRepository.trackInfo.value?.externalId.orEmpty()
                    tracksRepository.updateTrackMediaBelvovia(
                        externalId,
                        getServiceToken(),
                        UpdateTrainingRequest(files = photos)
                    )
                } else {
                    tracksRepository.updateTrackMedia(
                        it,
                        UpdateTrainingRequest(files = photos)
                    )
                }
            }
        }?.also { it.doOnError { trainingSavedLiveData.value = false } }
    }

    fun getSelectedTrackDistance() = trackCutDistance
    fun getSelectedTrackStart() = trackCutTime

    // Distance covered between the points at the range's start and end fractions of the track
    private fun distanceBetween(points: List<TrackApiPoint>, range: Pair<Float, Float>): Float {
        // For example, with 11 points (lastIndex 10) and range (0.2, 0.8), the indices are 2 and
        // 8, and the result is distance[8] - distance[2]. An empty list, an index out of range or
        // a missing distance gives 0.
        val startIndex = (range.first * points.lastIndex).roundToInt()
        points.getOrNull((range.second * points.lastIndex).roundToInt())?.distance?.toFloat()?.let { endDistance ->
            points.getOrNull(startIndex)?.distance?.toFloat()?.let { startDistance ->
                return endDistance - startDistance
            }
        }
        return 0f
    }

    // Times of the points at the range's start and end fractions of the track
    private fun timeRange(points: List<TrackApiPoint>, range: Pair<Float, Float>): Pair<DateTime, DateTime>? {
        // Indices come from the same rounding as distanceBetween. DateTime.parse expects ISO 8601
        // text and throws on anything else.
        val startIndex = (range.first * points.lastIndex).roundToInt()
        points.getOrNull((range.second * points.lastIndex).roundToInt())?.time?.let { endTime ->
            points.getOrNull(startIndex)?.time?.let { startTime ->
                return Pair(DateTime.parse(startTime), DateTime.parse(endTime))
            }
        }
        return null
    }

    fun getTrackPath() = trackPathLiveData

    /**
     * A null polyline clears the path to an empty list.
     */
    fun updateTrackPath(geoJsonPolyline: String?) {
        geoJsonPolyline?.let {
            // The polyline may arrive with escaped backslashes; fall back to the raw string if that fails
            try {
                trackPathLiveData.value = listOf(PolylineDecoder.decode(it.replace("\\\\", "\\")).map { point ->
                    GeoCoordinate(point.latitude, point.longitude)
                })
            } catch (e: Exception) {
                // Decodes the string as it arrived. If this also throws, the exception propagates
                // to the caller.
                trackPathLiveData.value = listOf(PolylineDecoder.decode(geoJsonPolyline).map { point ->
                    GeoCoordinate(point.latitude, point.longitude)
                })
            }
        } ?: run {
            trackPathLiveData.value = listOf()
        }
    }

    // The details screens' names for the state above; the track is the repository's.
    private val likes = likeUseCase
    val track get() = tracksRepository.trackInfo
    val activityTypes get() = typesLiveData
    val expandClick by lazy { MutableLiveData<Boolean>() }
    val isExpanded get() = pullerExpandedLiveData
    val isOptionsEnabled get() = isCurrentUserTrack()
    /**
     * lazy(...) here is a Lazy object itself, not a delegated property, so callers read its value.
     */
    val userIdEvent = lazy(OpenProfileLiveDataInit)
    val files get() = savedImagesLiveData
    val canAddFiles get() = isCurrentUserTrack()
    val trackUploadSuccess by lazy { MutableLiveData<Boolean>() }
    val trackApiResponse by lazy { MutableLiveData<TrackApiResponse>() }

    /** Shows [track] as it came from the list, then loads its details from the server. */
    fun openTrack(track: Track) {
        // trackInfo is set before anything else, so the mediators and the load below see the new
        // track. Resetting the saved and deleted flags keeps observers from seeing the previous
        // training's outcome.
        tracksRepository.trackInfo.value = track
        pullerExpandedLiveData.value = true
        trainingSavedLiveData.value = false
        trackDeletedLiveData.value = false
        launchWithLoading { loadTrackInfo(track, false) }
    }

    fun like(type: ContentTypes, id: String) = viewModelScope.launch { likes.like(type, id) }

    /** Uploads the picked files, adds them to the training's photos and, when [save], saves the list. */
    fun addFiles(files: List<Pair<String, UploadFileData>>, save: Boolean = false) = launchWithLoading {
        // The upload module follows the same rule as saveTrainingPhotos: activity when there is an
        // activityId, tracker otherwise.
        val module = if (tracksRepository.trackInfo.value?.activityId != null) FileRepository.Module.ACTIVITY else FileRepository.Module.TRACKER
        files.forEach { (name, data) ->
            val file = data.toFile().prepareForUpload() ?: return@forEach
            fileRepository.uploadFile(module, file).doOnSuccess {
                it.data?.let { uploaded ->
                    savedImagesLiveData.value = savedImagesLiveData.value.orEmpty().toMutableList().apply {
                        if (isEmpty()) add(UploadedFile(null, null, false))
                        add(0, UploadedFile(uploaded.id, name, true))
                    }
                }
            }.doOnError { postErrorMessage(it, errorMessageLiveData) }
        }
        // getSavedImageIds drops the placeholder's null id, so only uploaded ids are saved.
        if (save) saveTrainingPhotos(getSavedImageIds().orEmpty())
    }

    /** Drops the photo [id] from the training's photos and, when [save], saves the list. */
    fun deleteFile(id: Int, save: Boolean = false) {
        // Once only one item is left it is the placeholder, so the list is emptied instead. For
        // example, deleting A from [A, placeholder] leaves an empty list.
        val items = savedImagesLiveData.value.orEmpty().filter { it.id != id }
        savedImagesLiveData.value = if (items.size == 1) emptyList() else items
        if (save) removeFile(savedImagesLiveData.value.orEmpty())
    }

    /** Saves the training's photos as the edit form left them. */
    suspend fun saveTrackEditPhotos() = SaveTrackEditPhotos(this).invoke(viewModelScope)

    /** Saves a tracker's training [externalId] with its new [title], [description] and type, once [photos] are saved. */
    suspend fun saveTrackEdit(externalId: String, title: String?, description: String?, photos: Deferred<*>) =
        SaveTrackEdit(this, externalId, title.orEmpty(), description.orEmpty(), photos).invoke(viewModelScope)

    /** Saves a manual training [activityId] with its new [title], [description], type and photos. */
    suspend fun saveActivityEdit(activityId: Int, title: String?, description: String?) =
        SaveActivityEdit(activityId, title.orEmpty(), description.orEmpty(), this).run()

    /** Deletes the training shown, a manual one by its activity id, a tracker's by its external id. */
    fun deleteTraining() = launchWithLoading {
        val track = tracksRepository.trackInfo.value ?: return@launchWithLoading
        // An activityId takes precedence. Otherwise the track is deleted by its external id, with
        // an empty string when that is null.
        val result = track.activityId?.let { activityRepository.deleteActivity(it) }
            ?: tracksRepository.deleteTrack(getServiceToken(), track.externalId.orEmpty())
        result.doOnSuccess { trackDeletedLiveData.value = true }.doOnError { postErrorMessage(it, errorMessageLiveData) }
    }

    /** Trims the training to the range chosen on the cut screen. */
    fun saveCut() = launchWithLoading { SaveTrackCut(this@TrainingViewModel).run() }

    /** Loads how the training stood in the event [eventId], for the offset details screen. */
    fun getStandingAdditionalData(eventId: Int) = launchWithLoading {
        // Does nothing when the shown track has no id.
        tracksRepository.trackInfo.value?.id?.let { standingAdditionalData(it, eventId) }
    }

    /** Saves [items] as the training's photos. */
    fun removeFile(items: List<UploadedFile>) = launchWithLoading { saveTrainingPhotos(items.mapNotNull { it.id }) }

    companion object {
        /**
         * Sports listed here get the distance and height rows in generateTrainingResults.
         */
        private val ACTIVITY_TYPES_WITH_DISTANCE = listOf(
            ActivityType.RUNNING.sportId,
            ActivityType.SKI.sportId,
            ActivityType.CYCLING.sportId,
            ActivityType.SWIMMING.sportId,
            ActivityType.WALKING.sportId,
            ActivityType.SKATE.sportId,
            ActivityType.APLINESKI.sportId,
            ActivityType.ROWING.sportId,
            ActivityType.OTHER.sportId,
            ActivityType.ELLIPTICAL_TRAINER.sportId
        )
        internal val TAG = TrainingViewModel::class.simpleName
    }
}
