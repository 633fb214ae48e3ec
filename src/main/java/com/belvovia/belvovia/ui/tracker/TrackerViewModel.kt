/*
 * Runs the tracking screen. It turns the tracking delegate's live time, distance, polyline and
 * sport data into display values, uploads attached images, runs the start countdown and builds a
 * result summary when a training ends. Saving smooths the stored GPS points with a moving average
 * and recomputes the distance from them. It then builds a SaveTrackRequest with an encoded route,
 * writes it to the local database first and uploads it with a service token, reporting the outcome
 * through LiveData and analytics. Most training state lives in the TrackingDelegate and its
 * repositories; this class keeps the form text fields, the saving flag and derived LiveData. The
 * methods support a flow of choosing a sport, starting after the countdown, finishing and then
 * saving, with retrySaveTrack re-uploading the last locally stored track.
 */
package com.belvovia.belvovia.ui.tracker

import analytics.AnalyticsInteractor
import android.location.Location
import com.belvovia.core.data.network.postErrorMessage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.AnalyticsEventType
import com.belvovia.belvovia.data.db.entity.TrackEntity
import com.belvovia.belvovia.data.local.model.TrackerPointData
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.data.mapper.SaveTrackMapper
import com.belvovia.belvovia.data.mapper.SaveTrackPointsMapper
import com.belvovia.belvovia.data.mapper.TrackEntityMapper
import com.belvovia.belvovia.data.network.model.request.SaveTrackRequest
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.belvovia.data.network.repository.FileRepository.Module
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.delegate.TrackingDelegate
import com.belvovia.belvovia.domain.delegate.TrackingDelegate.State
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.domain.model.Sport.PaceFormat.SPEED
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.belvovia.domain.usecase.UpdateProfileUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.belvovia.ui.tracker.model.TrainingResultUiModel
import com.belvovia.core.BaseViewModel
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.data.network.Result
import com.belvovia.core.extensions.formatCalendar
import com.belvovia.belvovia.ui.util.extensions.calendarUtcToFormatUtcDate
import com.belvovia.belvovia.ui.util.extensions.formatElapsedTime
import com.google.android.gms.maps.model.LatLng
import com.here.android.mpa.common.GeoCoordinate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.belvovia.belvovia.ui.tracker.model.SelectableSport
import com.belvovia.belvovia.domain.model.TrackPoint
import com.belvovia.belvovia.domain.model.UploadedFile
import java.io.File
import java.text.DecimalFormat
import java.util.Calendar
import java.util.UUID

class TrackerViewModel(
        private val tracksRepository: TracksRepository,
        internal val sharedPref: SharedPrefsHelper,
        private val getServiceTokenUseCase: GetServiceTokenUseCase,
        getMyProfileUseCase: GetMyProfileUseCase,
        updateProfileUseCase: UpdateProfileUseCase,
        private val fileRepository: FileRepository,
        private val analyticsInteractor: AnalyticsInteractor,
        val trackingDelegate: TrackingDelegate
) : BaseViewModel() {

    /**
     * Read by the restore callback at the moment it runs, not when restoreOngoingTrainingIfNeeded
     * is called; SAVE_TRAINING makes that callback call finishTraining.
     */
    var launchMode = TrackerActivity.LaunchMode.DEFAULT

    /**
     * Each time the selected sport changes, the list is rebuilt from the delegate's current sports
     * value. An unloaded sport list gives an empty list, and it is not re-emitted when the sports
     * arrive later.
     */
    val sportTypesLiveData: LiveData<List<SelectableSport>> by lazy {
        MediatorLiveData<List<SelectableSport>>().also { mediator ->
            mediator.postValue(buildSportItems(null))
            mediator.addSource(selectedSportLiveData) { selectedSport ->
                mediator.postValue(buildSportItems(selectedSport))
            }
        }
    }

    /**
     * Combines two sources, so each callback keeps the latest value of the other in a captured
     * local. Distance is truncated to whole metres before formatting. Like any MediatorLiveData,
     * it only updates while it has an active observer; finishTraining reads its last value.
     */
    val trackTempo: LiveData<String> by lazy {
        MediatorLiveData<String>().also { mediator ->
            var lastTime = 0L
            var lastDistance = 0.0
            mediator.addSource(trackingDelegate.trackTimeLiveData) { time ->
                lastTime = time
                mediator.postValue(formatTempo(time, lastDistance.toInt()))
            }

            mediator.addSource(trackingDelegate.trackDistanceLiveData) { distance ->
                lastDistance = distance
                mediator.postValue(formatTempo(lastTime, distance.toInt()))
            }
        }
    }

    /**
     * Average speed in km/h over the whole training, from the same two sources as trackTempo.
     */
    val averageSpeed: LiveData<Float> by lazy {
        MediatorLiveData<Float>().also { mediator ->
            var lastTime = 0L
            var lastDistance = 0.0
            mediator.addSource(trackingDelegate.trackTimeLiveData) { time ->
                lastTime = time
                mediator.postValue(formatAverageSpeed(time, lastDistance.toInt()))
            }

            mediator.addSource(trackingDelegate.trackDistanceLiveData) { distance ->
                lastDistance = distance
                mediator.postValue(formatAverageSpeed(lastTime, distance.toInt()))
            }
        }
    }

    /**
     * Groups points by segment id. mutableMapOf keeps insertion order, so lines come out in order
     * of each segment's first point. Points sharing a segment id are joined into one line even if
     * other segments lie between them.
     */
    val trackPathLiveData: LiveData<List<List<GeoCoordinate>>> by lazy {
        MediatorLiveData<List<List<GeoCoordinate>>>().also { mediator ->
            mediator.addSource(trackingDelegate.trackPolylineLiveData) { trackPoints ->
                trackPoints?.let {
                    val points = mutableMapOf<Int, MutableList<TrackPoint>>()
                    for (point in it) {
                        val list = points.getOrPut(point.segment) { ArrayList() }
                        list.add(point)
                    }

                    // Set with value rather than postValue, so the emission happens synchronously
                    // on the main thread where the polyline source delivers.
                    mediator.value = points.values
                            .map { segment ->
                                segment.map { dataPoint ->
                                    GeoCoordinate(
                                            dataPoint.location.latitude,
                                            dataPoint.location.longitude
                                    )
                                }
                            }
                }
            }
        }
    }

    val viewActivitiesLiveData by lazy { SingleLiveEvent<Boolean>() }

    val trainingResultsLiveData by lazy { MutableLiveData<List<TrainingResultUiModel>>() }

    /**
     * Raised when a non-cyclic sport is started or finished without enough uploaded files; the
     * action is then abandoned.
     */
    val shouldShowSelfieLiveData by lazy { SingleLiveEvent<Boolean>() }

    /**
     * Sent as feedbackRating only for sports that are not marked non-cyclic.
     */
    val userRatingLiveData by lazy { MutableLiveData<Int?>() }

    /**
     * Counts 3, 2, 1 during the start countdown and is null otherwise.
     */
    val countDownSeconds by lazy { MutableLiveData<Int?>() }

    val selectedSportLiveData = trackingDelegate.selectedSportLiveData

    /**
     * True after a successful upload and false after either failure path in uploadTrack.
     */
    val trackSaveSuccessLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * The same LiveData object the delegate holds, so changes made here are seen by the delegate
     * and the reverse.
     */
    val attachedFilesLiveData = trackingDelegate.savedImagesLiveData

    private val directory: File? = (sharedPref.getValue("file_directory") as String?)?.let { File(it) }

    /**
     * The four text fields go into the save request and are reset by clearTrackActiveData.
     */
    var title = ""
    var description = ""
    var trackNumberText = ""
    var feedback = ""

    /**
     * Set at the start of saveTrack and cleared only when uploadTrack reaches a success or failure
     * branch; retrySaveTrack does not set it.
     */
    var isSaving = false

    init {
        // Sent once per view model instance, when it is created.
        analyticsInteractor.let { interactor ->
            interactor.analytics.sendEvent(AnalyticsEventType.TRACKER_OPEN, interactor.eventParams)
        }
    }

    /**
     * Both branches use time in milliseconds and distance in metres. With SPEED, 5000 m in
     * 1,800,000 ms gives 5000 × 3,600,000 / 1,800,000,000 = "10.00" km/h; zero time gives "∞".
     * Otherwise it shows time per km.
     */
    private fun formatTempo(time: Long, distance: Int): String {
        val paceFormat = selectedSportLiveData.value?.paceFormat

        return if (paceFormat == SPEED) {
            if (time != 0L) String.format("%.2f", distance.toFloat() * (3600 * 1000) / (1000 * time)) else "∞"
        } else {
            if (distance != 0) {
                // Integer division first gives whole milliseconds per metre, then scales to per
                // km. Example: 1,800,000 / 5000 = 360, times 1000 = 360,000 ms, so 6:00 per km.
                // Any pace of an hour or more per km shows as ∞.
                val result = (time / distance) * 1000
                if (result < 3600 * 1000) {
                    result.formatElapsedTime()
                } else {
                    "\u221E"
                }
            } else {
                "∞"
            }
        }
    }

    /**
     * Same km/h formula as the SPEED branch of formatTempo, but zero time yields 0 instead of ∞.
     */
    private fun formatAverageSpeed(time: Long, distance: Int): Float =
            if (time != 0L) distance.toFloat() * (3600 * 1000) / (1000 * time) else 0f

    /**
     * Pace mode shows time per km; a sport with the SPEED format shows km/h instead, as trackTempo does.
     */
    fun isPaceMode() = selectedSportLiveData.value?.paceFormat != SPEED

    /**
     * The stored training is restored once the service is bound; in SAVE_TRAINING mode it is
     * finished right after.
     */
    fun restoreOngoingTrainingIfNeeded() {
        trackingDelegate.restoreOngoingTrainingIfNeeded(false, launchMode, RestoreOngoingTrainingIfNeeded(this))
    }

    fun setSelectedSport(sport: Sport) {
        selectedSportLiveData.value = sport
    }

    /**
     * A sport counts as selected when it equals the given sport; with a null selection no item is
     * marked.
     */
    private fun buildSportItems(selectedSport: Sport?): List<SelectableSport> =
            trackingDelegate
                    .sportsLiveData
                    .value
                    ?.map {
                        SelectableSport(it, it == selectedSport)
                    }
                    .orEmpty()

    /**
     * Uploads every file as a cover with no per-file callback.
     */
    fun attachFilesQuietly(files: ArrayList<Pair<String, UploadFileData>>) {
        attachFiles(
                files,
                {},
                true
        )
    }

    fun attachFiles(
            files: List<Pair<String, UploadFileData>>,
            onUploaded: (String) -> Unit,
            isCover: Boolean
    ) {
        launchWithLoading {
            // Files missing on disk are skipped without an error. A successful upload that returns
            // no data adds nothing and does not call onUploaded.
            files.forEach { (name, file) ->
                file.toFile().takeIf { it.exists() }
                        ?.let {
                            fileRepository
                                    .uploadFile(Module.TRACKER, it)
                                    .doOnSuccess { result ->
                                        result.data?.let {
                                            // Built from the uploaded file's server id plus the
                                            // caller's name and cover flag.
                                            val file = UploadedFile(it.id, name, isCover)
                                            attachedFilesLiveData.value =
                                                    (attachedFilesLiveData.value.orEmpty().toMutableList())
                                                            .apply {
                                                                // The first file added to an empty list also adds an
                                                                // entry with null id behind it. Since new files go
                                                                // in at index 0, that entry stays last: [A, empty],
                                                                // then [B, A, empty]. getAttachedFileIds drops it
                                                                // because its id is null.
                                                                if (attachedFilesLiveData.value.isNullOrEmpty()) {
                                                                    add(UploadedFile(null, null, false))
                                                                }
                                                            }
                                                            .apply {
                                                                add(0, file)
                                                            }
                                            // Called only after the list has been updated, once
                                            // per uploaded file.
                                            onUploaded(name)
                                        }
                                    }
                                    .doOnError { postErrorMessage(it, errorMessageLiveData) }
                        }
            }
        }
    }

    fun startTrainingWithCountDown() {
        // viewModelScope runs on the main thread, so setting values directly is allowed. If the
        // view model is cleared during the three seconds, the coroutine is cancelled and tracking
        // never starts.
        viewModelScope.launch {
            for (seconds in 0 until 3) {
                countDownSeconds.value = 3 - seconds
                delay(1_000)
            }

            countDownSeconds.value = null

            startTracking()
        }
    }

    /**
     * The text fields are reset at once. The attachments, the delegate data and the stored ongoing
     * training are cleared inside the coroutine, and onCleared runs only after all of them.
     */
    fun clearTrackActiveData(onCleared: () -> Unit) {
        title = ""
        description = ""
        trackNumberText = ""
        feedback = ""

        viewModelScope.launch {
            attachedFilesLiveData.value = emptyList()

            trackingDelegate.clearData()
            trackingDelegate.ongoingTrainingRepository.deleteTraining()

            withContext(Dispatchers.Main) {
                onCleared()
            }
        }
    }

    fun finishTraining() {
        // cyclic == false holds only for a loaded sport that is explicitly non-cyclic. Such a
        // sport needs at least two uploaded file ids to finish; otherwise the selfie prompt is
        // raised and the training keeps running.
        if (getAttachedFileIds().size < 2 && selectedSportLiveData.value?.cyclic == false) {
            shouldShowSelfieLiveData.value = true
            return
        }

        with(analyticsInteractor) {
            analytics.sendEvent(AnalyticsEventType.TRACK_FINISH, eventParams)
        }

        // The state moves to IDLE before the summary is built, so the summary reads the delegate's
        // values as they are at stop.
        trackingDelegate.handleStateChange(State.IDLE)

        launchWithLoading {
            val result = mutableListOf<TrainingResultUiModel>()

            // Distance, tempo and elevation are shown for cyclic sports and also when no sport is
            // loaded.
            if (selectedSportLiveData.value?.cyclic != false) {
                trackingDelegate.trackDistanceLiveData.value?.run {
                    // Metres to kilometres; "#.##" keeps at most two decimals, so 5234.0 m becomes
                    // "5.23" in the default locale's format.
                    val distanceKm = this / 1000

                    DecimalFormat("#.##").format(distanceKm).run {
                        result += TrainingResultUiModel(
                                R.string.training_result_distance,
                                R.drawable.distance,
                                value = this,
                                type = TrainingResultUiModel.Type.DISTANCE
                        )
                    }
                }

                trackTempo.value?.let { tempo ->
                    if (selectedSportLiveData.value?.paceFormat == SPEED) {
                        result += TrainingResultUiModel(
                                R.string.training_result_speed,
                                R.drawable.ic_speedometer,
                                tempo,
                                TrainingResultUiModel.Type.SPEED
                        )
                    } else {
                        result += TrainingResultUiModel(
                                R.string.training_result_tempo,
                                R.drawable.ic_speedometer,
                                tempo,
                                TrainingResultUiModel.Type.PACE
                        )
                    }
                }

                trackingDelegate.trackElevationLiveData.value?.let {
                    result += TrainingResultUiModel(
                            R.string.train_result_elevation_gain, R.drawable.height,
                            String.format("%.1f", it),
                            TrainingResultUiModel.Type.HEIGHT
                    )
                }
            }

            trackingDelegate.trackingRepository.trackStartTime?.run {
                result +=
                        TrainingResultUiModel(
                                R.string.training_result_date,
                                R.drawable.date,
                                this.formatCalendar("HH:mm")
                        )
            }

            // Duration is given in whole seconds, e.g. 125,400 ms becomes "125".
            trackingDelegate.trackTimeLiveData.value?.let { timeInMillis ->
                result +=
                        TrainingResultUiModel(
                                R.string.training_result_time_spent,
                                R.drawable.time,
                                (timeInMillis / 1000).toInt().toString(),
                                TrainingResultUiModel.Type.DURATION
                        )
            }

            // Steps appear only when the count is non-zero and the delegate reports the pedometer
            // in use.
            trackingDelegate.trackStepsLiveData.value
                    ?.takeIf { it != 0 }
                    ?.takeIf { trackingDelegate.usesPedometer() }
                    ?.also {
                        result += TrainingResultUiModel(
                                R.string.training_result_steps,
                                R.drawable.steps,
                                it.toString()
                        )
                    }

            trainingResultsLiveData.value = result
        }
    }

    /**
     * Entries with a null id, such as the trailing entry added in attachFiles, are not counted.
     */
    private fun getAttachedFileIds(): List<Int> = attachedFilesLiveData.value?.mapNotNull { it.id }.orEmpty()

    fun retrySaveTrack() {
        launchWithLoading {
            // lastTrackStartTime is the formatted start date that saveTrack stores; if it or the
            // matching database row is missing, the retry does nothing.
            val lastTrackStartTime = trackingDelegate.lastTrackStartTime ?: return@launchWithLoading
            val localTrack = tracksRepository.getTrackFromDBByStartTime(lastTrackStartTime) ?: return@launchWithLoading
            val trackRequest = TrackEntityMapper.map(localTrack)
            uploadTrack(trackRequest, localTrack)
        }
    }

    fun saveTrack() {
        isSaving = true

        launchWithLoading {

            // Captured before any smoothing; the encoded route below is built from these points,
            // not from the smoothed ones.
            val trackPointsLines = trackingDelegate.trackPolylineLiveData.value

            val storedPoints = trackingDelegate
                    .trackingRepository
                    .getPointsFromFile()

            val dataPoints = storedPoints.map { it.toTrackPoint() }


            // New Location objects are made so that the smoothing below changes only these copies,
            // not the locations in dataPoints.
            val mapPoints = dataPoints.map {
                val location = Location("filterWindowPoints")
                location.latitude = it.location.latitude
                location.longitude = it.location.longitude

                TrackPoint(location, it.segment)
            }

            val pointsLines: MutableList<MutableList<TrackPoint>> = mutableListOf()
            var lastPoint: TrackPoint? = null
            var trackPoints = mutableListOf<TrackPoint>()

            // Splits consecutive points into lines whenever the segment id changes, so a segment
            // id that comes back later starts a new line. The lines hold the same TrackPoint
            // objects as mapPoints, so smoothing a line also updates mapPoints.
            mapPoints.forEach { point ->
                lastPoint?.run {
                    if (this.segment != point.segment) {
                        pointsLines.add(trackPoints)
                        trackPoints = mutableListOf(point)
                    } else {
                        trackPoints.add(point)
                    }
                } ?: trackPoints.add(point)

                lastPoint = point
            }

            pointsLines.add(trackPoints)

            pointsLines.forEach { points ->
                points.forEachIndexed { index, point ->
                    val window = 4

                    // The window half-width is the smallest of index, 4 and the number of points
                    // after the index. In a 10-point line, index 0 averages itself only, index 2
                    // averages 0..4 and index 8 averages 7..9, so the end points of a line never
                    // move.
                    val pointsToAverage =
                            if (index - window < 0) index else window // if we near start of the list

                    val pointsAfterAverage =
                            if (index + pointsToAverage >= points.size) points.size - index - 1 else pointsToAverage // if we near end of the list

                    val start = index - pointsAfterAverage
                    val end = index + pointsAfterAverage

                    var count = 0
                    var sumLongitude = 0.0
                    var sumLatitude = 0.0

                    for (i in start..end) {
                        val pointWithinWindow = points[i]

                        // The variable names are swapped, but each sum is written back to the
                        // matching coordinate below. Points are updated in place, so later windows
                        // already include earlier smoothed points.
                        sumLongitude += pointWithinWindow.location.latitude
                        sumLatitude += pointWithinWindow.location.longitude

                        count++
                    }

                    point.location.longitude = sumLatitude / count
                    point.location.latitude = sumLongitude / count
                }
            }

            var previous: TrackPoint? = null
            var distance = 0.0

            // Distance in metres between consecutive smoothed points of the same segment; gaps
            // between segments are not counted. It replaces the delegate's live distance and the
            // repository's stored distance, which is truncated to an Int.
            mapPoints.forEach { point ->
                previous?.let {
                    if (it.segment == point.segment) {
                        distance += it.location.distanceTo(point.location)
                    }
                }

                previous = point
            }

            trackingDelegate.trackDistanceLiveData.value = distance
            trackingDelegate.trackingRepository.setLatestDistance(distance.toInt())
            val filteredPoints = mutableListOf<TrackerPointData>()

            // mapPoints was mapped from storedPoints one to one, so the same index pairs a stored
            // point with its smoothed position; other fields are kept by copy.
            storedPoints.forEachIndexed { index, point ->
                val filteredPoint =
                        point.copy(
                                positionLong = mapPoints[index].location.longitude,
                                positionLat = mapPoints[index].location.latitude
                        )
                filteredPoints.add(filteredPoint)
            }

            // True when the sport's cyclic flag is false. This controls distance, elevation,
            // polyline, steps, rating and finish status below.
            val isNonCyclic = selectedSportLiveData.value?.cyclic == false

            // Falls back to the first point's timestamp, then to the current time.
            val startDate = (trackingDelegate
                    .trackingRepository
                    .trackStartTime
                    ?: filteredPoints.firstOrNull()?.timestamp?.let {
                        // The first point's timestamp is read as epoch milliseconds.
                        Calendar.getInstance().apply { timeInMillis = it }
                    }
                    ?: Calendar.getInstance())

            // Same value as utcDate, which becomes the request's startDate; retrySaveTrack uses it
            // to find the locally saved row.
            trackingDelegate.lastTrackStartTime = startDate.calendarUtcToFormatUtcDate()
            val sportId = selectedSportLiveData.value?.id
            val date = startDate.formatCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val utcDate = startDate.calendarUtcToFormatUtcDate()
            // For non-cyclic sports the distance is whatever number the user typed, and text that
            // is not an integer gives null.
            val trackDistance = if (isNonCyclic) trackNumberText.toIntOrNull() else trackingDelegate.trackDistanceLiveData.value?.toInt()
            val elevation = if (isNonCyclic) null else trackingDelegate.trackElevationLiveData.value

            val time = trackingDelegate.trackTimeLiveData.value ?: 0L

            // Whole seconds of moving time, e.g. 3,723,456 ms becomes 3723.
            val seconds = (time / 1000).toInt()

            val polylineStr = if (isNonCyclic) {
                null
            } else {
                // All segments are flattened into a single line.
                val latLngs = trackPointsLines
                        ?.map {
                            LatLng(it.location.latitude, it.location.longitude)
                        }
                        .orEmpty()
                val buffer = StringBuffer()
                var lastLongitude = 0L
                var lastLatitude = 0L
                for (latLng in latLngs) {
                    // Coordinates are scaled by 100,000 and rounded, and each point is written as
                    // the change from the previous one, latitude first and starting from 0, as in
                    // the encoded polyline format. For example, latitude 55.12345 becomes 5512345,
                    // and the whole value is the first delta.
                    val latitude = Math.round(latLng.latitude * 100000.0)
                    val longitude = Math.round(latLng.longitude * 100000.0)
                    PolylineEncoder.encode(latitude - lastLatitude, buffer)
                    PolylineEncoder.encode(longitude - lastLongitude, buffer)
                    lastLongitude = longitude
                    lastLatitude = latitude
                }
                buffer.toString()
            }

            val fileIds = getAttachedFileIds()
            val localTrackId = UUID.randomUUID().toString()
            val title = this@TrackerViewModel.title
            val description = this@TrackerViewModel.description
            // Steps are sent only when the step sensor is used and the sport is not marked
            // non-cyclic.
            val steps = if (trackingDelegate.isStepSensorUsed() && !isNonCyclic) trackingDelegate.trackStepsLiveData.value else null
            val userRating = if (isNonCyclic) null else userRatingLiveData.value
            // Null for non-cyclic sports or an empty comment.
            val finishStatus = feedback.takeUnless { isNonCyclic || feedback.isEmpty() }
            val mappedUpdatedPoints = filteredPoints.map { SaveTrackPointsMapper.map(it) }

            var trackRequest: SaveTrackRequest = SaveTrackRequest(
                    startDate = utcDate,
                    startDateLocal = date,
                    typeId = sportId,
                    distance = trackDistance,
                    movingTime =  seconds,
                    route = polylineStr,
                    elevation = elevation,
                    files = fileIds,
                    name = title,
                    description = description,
                    clientId = localTrackId,
                    steps = steps,
                    feedbackRating = userRating,
                    feedbackComment = finishStatus,
                    points = mappedUpdatedPoints)

            // Only a real start time from the repository sets startTimeMillis; the fallback dates
            // leave it unset.
            trackingDelegate.trackingRepository.trackStartTime?.timeInMillis?.also {
                trackRequest.startTimeMillis = "${it}"
            }

            val mappedTrackRequest = SaveTrackMapper.map(trackRequest)

            // The track is written to the database before the network upload, so a failed upload
            // can be retried from this row.
            tracksRepository.saveTrackLocally(mappedTrackRequest)

            // The request already holds the text fields, file ids and points, so clearing the
            // active data here does not change what is uploaded.
            clearTrackActiveData {}

            uploadTrack(trackRequest, mappedTrackRequest)

        }
    }

    fun startTracking() {
        if (getAttachedFileIds().isEmpty() && selectedSportLiveData.value?.cyclic == false) {
            shouldShowSelfieLiveData.value = true
            return
        }

        with(analyticsInteractor) {
            analytics.sendEvent(AnalyticsEventType.TRACK_START, eventParams)
        }

        trackingDelegate.handleStateChange(State.ACTIVE)
    }

    private suspend fun uploadTrack(request: SaveTrackRequest, localTrack: TrackEntity) {
        // A token failure skips the upload and reports a distinct analytics event; a null token on
        // success is sent as an empty string.
        when (val serviceTokenResult = getServiceTokenUseCase()) {
            is Result.Success -> {
                request.toString()
                val token = serviceTokenResult.data.orEmpty()
                val saveTrackServerTrackResult = tracksRepository.uploadTrack(token, request)

                when (saveTrackServerTrackResult) {

                    is Result.Success -> {
                        trackSaveSuccessLiveData.value = true
                        val savedTrackEventParams =
                                "${analyticsInteractor.eventPrefix}TRACK_LOCAL_ID ${request.clientId
                                        .orEmpty()}"
                        analyticsInteractor.analytics.sendEvent(
                                AnalyticsEventType.TRACK_SAVED,
                                mapOf("DATA" to savedTrackEventParams)
                        )
                        isSaving = false
                        // Only when the server returns an id is the local row, found by its start
                        // date, marked uploaded and linked to that id.
                        saveTrackServerTrackResult.data?.id?.run {
                            val startTime = localTrack.startDate

                            tracksRepository.setTrackUploadedByStartTime(startTime)
                            tracksRepository.setTrackExternalIdByStartTime(startTime, this)
                        }
                    }
                    else -> {
                        reportSaveFailure(
                                localTrack,
                                request.clientId,
                                saveTrackServerTrackResult,
                                AnalyticsEventType.TRACK_SAVE_FAILED
                        )
                    }
                }
            }
            else ->
                reportSaveFailure(
                        localTrack,
                        request.clientId,
                        serviceTokenResult,
                        AnalyticsEventType.TRACK_SAVE_FAILED_SERVICE_TOKEN
                )
        }
    }

    /**
     * Sets the failure flag and sends the given analytics event with the local track id and an
     * error description. The description comes from a Result.Error's error and from null for any
     * other result.
     */
    private fun reportSaveFailure(
            localTrack: TrackEntity,
            localTrackId: String?,
            saveTrackServerTrackResult: Result<*>,
            eventType: AnalyticsEventType
    ) {
        trackSaveSuccessLiveData.value = false
        localTrack.toString()
        val errorDesc = AnalyticsInteractor.errorDescription(
                (saveTrackServerTrackResult as? Result.Error<*>)?.error)

        // Format is the event prefix, "TRACK_LOCAL_ID", the client id (empty if null), then the
        // error description, separated by spaces.
        val params = "${analyticsInteractor.eventPrefix}TRACK_LOCAL_ID ${localTrackId.orEmpty()}" + " $errorDesc"

        analyticsInteractor.analytics.sendEvent(eventType, mapOf("DATA" to params))

        isSaving = false
    }

    companion object {

        /**
         * A named function object passed to the delegate as the restore callback; it holds a
         * reference to the view model.
         */
        private class RestoreOngoingTrainingIfNeeded(
                private val model: TrackerViewModel
        ) : () -> Unit {

            override fun invoke() {
                // In SAVE_TRAINING mode the restored training is finished at once, which follows
                // the same checks and selfie prompt as a user finish.
                if (model.launchMode == TrackerActivity.LaunchMode.SAVE_TRAINING) {
                    model.finishTraining()
                }
            }
        }
    }
}
