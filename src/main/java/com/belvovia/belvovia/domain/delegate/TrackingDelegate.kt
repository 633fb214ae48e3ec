/*
 * Turns incoming location fixes into speed, distance, elevation and a track polyline, and stores
 * them in LiveData shared with TrackingRepository. It also saves the running session so it can be
 * rebuilt later. handleStateChange moves the tracker between IDLE, ACTIVE and PAUSED and starts
 * two jobs. One job feeds locationLiveData into collectLocation. The other watches track time to
 * upsert the ongoing training and to check GPS quality once a minute. When the averaged accuracy
 * is poor and the pedometer applies, distance comes from step counts and body height instead of
 * GPS. Calls to the tracker service go through serviceConnection, which receives this class's
 * forwarded ServiceConnection callbacks.
 */
package com.belvovia.belvovia.domain.delegate

import analytics.AnalyticsInteractor
import android.content.ComponentName
import android.content.ServiceConnection
import android.location.Location
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.belvovia.belvovia.common.constants.AnalyticsEventType
import com.belvovia.belvovia.common.constants.SportType
import com.belvovia.belvovia.data.db.entity.OngoingTrainingEntity
import com.belvovia.belvovia.data.local.model.TrackerPointData
import com.belvovia.belvovia.data.local.repository.OngoingTrainingRepository
import com.belvovia.belvovia.data.local.repository.TrackingRepository
import com.belvovia.belvovia.data.network.model.response.ConfigResponse
import com.belvovia.belvovia.data.network.repository.ElevationApiRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.domain.usecase.GetConfigUseCase
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.services.TrackerServiceConnection
import com.belvovia.belvovia.ui.util.extensions.toGeoCoordinate
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.data.network.Result
import com.belvovia.core.extensions.floatOrZero
import com.belvovia.core.extensions.intOrZero
import com.belvovia.belvovia.ui.tracker.TrackerActivity.LaunchMode
import com.belvovia.belvovia.ui.tracker.TrackerActivity.LaunchMode.DEFAULT
import com.belvovia.belvovia.ui.tracker.TrackerActivity.LaunchMode.RESUME_TRAINING
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import com.belvovia.belvovia.domain.model.TrackPoint

/**
 * Acts as the ServiceConnection for the tracker service and forwards both callbacks to
 * serviceConnection, whose service field the rest of the class polls or calls through safe calls.
 */
class TrackingDelegate(

    private val sharedPref: SharedPrefsHelper,

    private val getConfigUseCase: GetConfigUseCase,

    private val getSportsUseCase: GetSportsUseCase,

    private val getMyProfileUseCase: GetMyProfileUseCase,

    internal val trackingRepository: TrackingRepository,

    internal val ongoingTrainingRepository: OngoingTrainingRepository,

    private val elevationApiRepository: ElevationApiRepository,

    private val getServiceTokenUseCase: GetServiceTokenUseCase,

    private val analyticsInteractor: AnalyticsInteractor,

    private val serviceConnection: TrackerServiceConnection = TrackerServiceConnection()

) : ServiceConnection {


    private val directory: File? =
        (sharedPref.getValue("file_directory") as String?)?.let(::File)

    private var lastServiceToken: String? = null
    /**
     * Starting at zero means the first token request always reaches the use case, because any real
     * clock reading is far more than 300000 ms past zero.
     */
    private var lastServiceTokenTime = 0L

    /**
     * Both jobs are kept so that IDLE and clearData can cancel them; the repository LiveData they
     * feed outlives them.
     */
    private var collectLocationJob: Job? = null
    private var storeJob: Job? = null


    private var config: ConfigResponse? = null

    /**
     * Seeded with one reading of 20 so that an average taken before any fix arrives counts as good
     * signal; the list is replaced with a fresh copy rather than sharing the companion list.
     */
    private var accuracyList: ArrayList<Int> = ArrayList(defaultAccuracyList)
    private var isBadGpsSignal = false

    /**
     * SupervisorJob keeps one failed child, such as a network call, from cancelling the other
     * jobs; coroutines that write LiveData values switch to Main.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * These are the repository's own LiveData instances, so writes made here are seen by every
     * repository reader.
     */
    val trackerStateLiveData: MutableLiveData<State> = trackingRepository.trackerStateLiveData
    val trackTimeLiveData: MutableLiveData<Long> = trackingRepository.trackTimeInMilliseconds
    val trackDistanceLiveData: MutableLiveData<Double> = trackingRepository.trackDistanceInMeters
    val trackElevationLiveData: MutableLiveData<Double> =
        trackingRepository.trackElevationInMeters
    val trackStepsLiveData: MutableLiveData<Int> = trackingRepository.trackStepsCount

    val locationLiveData: MutableLiveData<Location> = trackingRepository.locationLiveData
    val selectedSportLiveData: MutableLiveData<Sport?> = trackingRepository.selectedSportType
    val sportsLiveData: MutableLiveData<List<Sport>> = trackingRepository.sportsLiveData
    val savedImagesLiveData = trackingRepository.savedImagesLiveData
    /**
     * Copied once at construction; reassigning this var does not change the repository's value.
     */
    var lastTrackStartTime: String? = trackingRepository.lastTrackStartTime

    val trackSpeedLiveData by lazy { MutableLiveData(0f) }
    /**
     * Starts as true and stays true until the first ACTIVE fix reports an accuracy.
     */
    val isLowSignalLiveData by lazy { MutableLiveData(true) }
    val gpsDisabledLiveData by lazy { MutableLiveData(false) }

    val trackPolylineLiveData: MutableLiveData<List<TrackPoint>?> =
        trackingRepository.trackPolyline

    /**
     * Both loads run on Default, so sports are published with postValue; config stays null until
     * its load succeeds, and until then usesPedometer returns false.
     */
    init {
        coroutineScope.launch {
            getSportsUseCase.invoke(DataRequestType.LOCAL_FIRST).doOnSuccess { result ->
                sportsLiveData.postValue(result.data)
                // Chooses the sport whose id matches the stored preference, or id 0 when none is
                // stored; the selection is null if no sport matches.
                selectedSportLiveData.postValue(result.data?.firstOrNull {
                    it.id == (sharedPref.getValue("SELECTED_SPORT_TYPE") ?: 0)
                })
            }
        }

        coroutineScope.launch {
            getConfigUseCase.invoke(DataRequestType.LOCAL_FIRST).doOnSuccess { config = it.data }
        }
    }

    /**
     * Runs on Main from the collect job, because it sets LiveData values directly.
     */
    private suspend fun collectLocation(
        geoPoint: Location
    ) {
        val speed = if (geoPoint.hasSpeed()) {
            geoPoint.speed
        } else {
            val time = geoPoint.time
            val lastCoordinate = trackingRepository.getLastLocationCoordinate()
            val lastTime = trackingRepository.lastLocationTime
            // Without a device speed, speed is derived from the previous fix, e.g. 10 m covered in
            // 2000 ms gives 10 / 2 = 5 m/s.
            if (lastCoordinate == null || lastTime == null) 0f
            else {
                val distance = lastCoordinate.distanceTo(geoPoint)
                val timeInSeconds = (time - lastTime) / 1000f
                distance / timeInSeconds
            }
        }

        // The coordinate is recorded for every fix, but time, speed, polyline and file output are
        // updated only while ACTIVE.
        trackingRepository.lastGeoCoordinate = geoPoint.toGeoCoordinate()

        // Returning here keeps fixes received while paused or idle from adding distance or points.
        if (trackingRepository.trackerStateLiveData.value != State.ACTIVE) return

        trackingRepository.lastLocationTime = geoPoint.time
        trackSpeedLiveData.value = speed
        // An accuracy radius above 50 m is shown as low signal.
        isLowSignalLiveData.value = geoPoint.accuracy.toInt() > 50

        // The first point of a track adds no distance; later points add calculateDistance from the
        // previous point, which may be zero just after a pause.
        val newTrackPolyline = trackingRepository.trackPolyline.value?.run {
            val lastPosition = this.lastOrNull()?.location
            val currentTrackDist = trackDistanceLiveData.value ?: 0.0

            val newDist = currentTrackDist + calculateDistance(lastPosition, geoPoint)
            trackDistanceLiveData.value = newDist
            trackingRepository.setLatestDistance(newDist.toInt())

            val newPolyline = this.toMutableList()
            // The segment number tags each point, so a pause or restore splits the track into
            // separate segments.
            newPolyline.add(TrackPoint(geoPoint, trackingRepository.segmentNumber))
            newPolyline
        } ?: listOf(TrackPoint(geoPoint, trackingRepository.segmentNumber))

        trackingRepository.trackPolyline.value = newTrackPolyline

        // Each accuracy feeds the per-minute average in calculateIsBadGpsSignal.
        accuracyList.add(geoPoint.accuracy.toInt())

        // Writing the point waits for getAltitudeAndUpdate, which takes at most about 500 ms, and
        // step counts are written only when the step sensor is in use.
        trackingRepository.writePointToFile(
            TrackerPointData(
                positionLat = geoPoint.latitude,
                positionLong = geoPoint.longitude,
                altitude = getAltitudeAndUpdate(geoPoint)?.toFloat().floatOrZero(),
                speed = speed,
                timestamp = geoPoint.time,
                distance = trackingRepository.trackDistanceInMeters.value?.toFloat()
                    .floatOrZero(),
                segment = trackingRepository.segmentNumber,
                steps = if (isStepSensorUsed()) trackingRepository.trackStepsCount.value else null,
                stepsNewAlg = if (isStepSensorUsed()) trackingRepository.trackStepsCountNewAlg.value else null,
                accuracy = geoPoint.accuracy.toInt()
            )
        )
    }

    // The token is cached for five minutes
    private suspend fun getServiceToken(): String? {
        val timeNow = System.currentTimeMillis()
        // A success stamps the time, so calls within the next 300000 ms reuse the token; an error
        // returns null and leaves the cache untouched, so the next call retries.
        if (timeNow - lastServiceTokenTime <= 300000) return lastServiceToken
        return when (val result = getServiceTokenUseCase.invoke()) {
            is Result.Success -> result.data.also {
                lastServiceToken = it
                lastServiceTokenTime = timeNow
            }

            is Result.Error -> null
        }
    }

    /**
     * Uses the afterPause flag once: the first distance after a resume or restore is zero, so the
     * gap across the pause is not counted.
     */
    fun calculateDistance(first: Location?, second: Location): Float {
        if (trackingRepository.afterPause) {
            trackingRepository.afterPause = false
            return 0f
        }
        // With the pedometer on and a bad GPS verdict, distance comes from steps instead of the
        // straight line between fixes; a missing previous location gives 0.
        return if (usesPedometer() && isBadGpsSignal) getStepDistance() else first?.distanceTo(
            second
        ) ?: 0f
    }

    /**
     * Counts the steps taken since the previous call and moves lastStepsCount forward, so each
     * step is counted once however often this is called.
     */
    fun getStepDistance(): Float {
        val currentStepCount = trackStepsLiveData.value.intOrZero()
        // abs keeps the count positive when the step counter drops below the stored value.
        val traveledSteps =
            abs(currentStepCount - trackingRepository.lastStepsCount)
                .also { trackingRepository.lastStepsCount = trackStepsLiveData.value.intOrZero() }
        val userProfile = getMyProfileUseCase.cachedProfile
        // Profile height is stored in centimetres and divided by 100; without it the gender
        // default is used, and without either the height is 0.
        val meterHeight =
            userProfile?.height?.toFloat()?.div(100)
                ?: userProfile?.gender?.defaultHeightInMeters.floatOrZero()
        val distance = when (selectedSportLiveData.value?.id) {
            // For a height of 1.80 m, walking gives 0.45 + 0.37 = 0.82 m per step, so 100 steps
            // give 82 m; running gives 1.17 m per step, so 117 m. Any other sport gives 0.
            SportType.WALKING.id -> (meterHeight / 4 + 0.37f) * traveledSteps
            SportType.RUNNING.id -> meterHeight * 0.65f * traveledSteps
            else -> 0f
        }
        return distance
    }

    /**
     * Stops both jobs and resets the GPS-quality state at once, while the repository reset is
     * posted to Main because it touches LiveData.
     */
    fun clearData() {
        storeJob?.cancel()
        storeJob = null
        collectLocationJob?.cancel()
        collectLocationJob = null
        isBadGpsSignal = false
        accuracyList = ArrayList(defaultAccuracyList)

        coroutineScope.launch(Dispatchers.Main) {
            trackingRepository.clearData()
        }
    }

    /**
     * Requires both the stored sensor-availability flag and a step-type sport; a missing
     * preference or sport gives false.
     */
    fun isStepSensorUsed() =
        sharedPref.getValue("IS_STEPS_SENSOR_AVAILABLE") == true && selectedSportLiveData.value?.isStepType == true


    /**
     * Also needs the remote config flag, so this is false until config has loaded.
     */
    fun usesPedometer() = isStepSensorUsed() && config?.androidConfig?.showPedometer == true

    fun restoreOngoingTrainingIfNeeded(
        needSkipTrackRestore: Boolean,
        launchMode: LaunchMode,
        onRestoreFinished: () -> Unit
    ) {
        // Skips the restore when asked to, when the repository already has a timer, which means a
        // session is running, or for a DEFAULT launch.
        if (needSkipTrackRestore || trackingRepository.timer != null || launchMode == DEFAULT) return
        coroutineScope.launch(Dispatchers.Main) {
            // Wait until the tracker service is bound
            while (serviceConnection.service == null) delay(1000)
            ongoingTrainingRepository.getTraining()?.let { training ->
                analyticsInteractor.sendEvent(AnalyticsEventType.TRACK_RESTORED, analyticsInteractor.eventParams)
                trackingRepository.trackStartTime =
                    Calendar.getInstance().apply { timeInMillis = training.trackStartTimeInMilliseconds }
                if (training.selectedSport.cyclic == true) {
                    trackingRepository.isLocationRequestsEnabled.value = true
                    // The points file is initialised before getPointsFromFile below reads the
                    // saved points back.
                    trackingRepository.initPointsFile()
                }
                trackTimeLiveData.value = training.trackTimeInMilliseconds
                trackDistanceLiveData.value = training.trackDistanceInMeters
                trackElevationLiveData.value = training.trackElevationInMeters
                trackStepsLiveData.value = training.trackStepsCount

                val points = trackingRepository.getPointsFromFile().map { it.toTrackPoint() }
                trackPolylineLiveData.value = ArrayList(points)
                selectedSportLiveData.value = training.selectedSport
                trackerStateLiveData.value = State.ACTIVE
                // The next segment number and afterPause make the resumed track start a new
                // segment and add no distance from the last saved point.
                trackingRepository.segmentNumber = training.segmentNumber + 1
                trackingRepository.afterPause = true

                delay(100)
                // Only RESUME_TRAINING restarts the service and both jobs; otherwise the restored
                // state is shown as ACTIVE but nothing is collected. onRestoreFinished runs only
                // when a saved training exists.
                if (launchMode == RESUME_TRAINING) {
                    serviceConnection.service?.acquireWakeLockAndStart()
                    storeJob = startStoreJob()
                    collectLocationJob = startCollectLocationJob()
                }
                onRestoreFinished.invoke()
            }
        }
    }

    fun handleStateChange(state: State) {
        // The previous state is read before it is overwritten, because it decides whether ACTIVE
        // begins a new session or resumes one.
        val currentState = trackerStateLiveData.value

        when (state) {
            State.IDLE -> {
                serviceConnection.service?.resetStepsAndStopService()
                storeJob?.cancel()
                storeJob = null
                collectLocationJob?.cancel()
                collectLocationJob = null
                trackingRepository.isLocationRequestsEnabled.value = false
            }

            State.ACTIVE -> {
                // Starting from IDLE clears the repository before setting the start time, so the
                // clear does not erase the new time.
                if (currentState == State.IDLE) {
                    trackingRepository.clearData()
                    trackingRepository.trackStartTime = Calendar.getInstance()
                    storeJob = startStoreJob()
                    collectLocationJob = startCollectLocationJob()
                    serviceConnection.service?.acquireWakeLockAndStart()
                    if (selectedSportLiveData.value?.cyclic == true) {
                        trackingRepository.isLocationRequestsEnabled.value = true
                        trackingRepository.initPointsFile()
                    }
                } else {
                    trackingRepository.afterPause = true
                    trackingRepository.segmentNumber = trackingRepository.segmentNumber + 1
                    serviceConnection.service?.startTimer()
                }
            }

            State.PAUSED -> {
                serviceConnection.service?.stopTimer()
            }
        }
        // The pause flag is set before the state is published, so observers of
        // trackerStateLiveData see a repository that already agrees with it.
        trackingRepository.setIsOnPause(state == State.PAUSED)
        trackerStateLiveData.value = state
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // The !! makes a null name or binder throw instead of being forwarded.
        serviceConnection.onServiceConnected(name!!, binder!!)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        serviceConnection.onServiceDisconnected(name!!)
    }


    private fun startStoreJob(): Job = coroutineScope.launch {
        // collectLatest cancels a save still in progress when a newer time arrives.
        trackTimeLiveData.asFlow().collectLatest { trackTime ->
            val currentSeconds = trackTime / 1000
            // Integer division means every emission between 15000 and 15999 ms qualifies, and so
            // does any later multiple of five seconds; 1000 ms and below is excluded.
            if (trackTime > 1000 && currentSeconds % 5 == 0L) { // Save training to database every 5 seconds
                trackingRepository.setLatestTime(trackTime)
                // The upsert happens only when every value is non-null, and id 1 keeps a single
                // saved row that is replaced each time.
                trackingRepository.trackStartTime?.let { trackStartTime ->
                    trackTimeLiveData.value?.let { trackTimeMilli ->
                        trackDistanceLiveData.value?.let { trackDist ->
                            trackElevationLiveData.value?.let { trackElev ->
                                trackStepsLiveData.value?.let { trackStepsCount ->
                                    selectedSportLiveData.value?.let { currentSport ->
                                        ongoingTrainingRepository.upsertTraining(
                                            OngoingTrainingEntity(
                                                id = 1,
                                                lastSyncTime = System.currentTimeMillis(),
                                                trackStartTimeInMilliseconds = trackStartTime.timeInMillis,
                                                trackTimeInMilliseconds = trackTimeMilli,
                                                trackDistanceInMeters = trackDist,
                                                trackElevationInMeters = trackElev,
                                                trackStepsCount = trackStepsCount,
                                                selectedSport = currentSport,
                                                segmentNumber = trackingRepository.segmentNumber
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Needs an exact multiple: 60000 ms triggers the check, but 60001 ms does not.
            if (trackTime % 60000 == 0L) {
                try {
                    withContext(Dispatchers.Main) { calculateIsBadGpsSignal() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun calculateIsBadGpsSignal() {
        // The list is copied and then cleared, so each check averages only the readings since the
        // previous check.
        val accuracyListCopy = accuracyList.toList()
        accuracyList.clear()
        // An empty list gives 0/0 = NaN, which counts as bad; readings of 10, 30 and 120 average
        // 53.3, also bad.
        val averageGpsSignal = accuracyListCopy.sum().toFloat() / accuracyListCopy.size
        isBadGpsSignal = averageGpsSignal > 50 || averageGpsSignal.isNaN()

        if (isBadGpsSignal) {
            if (usesPedometer()) {
                // On bad signal, the steps taken since the last step reading are added to distance
                // at once, because calculateDistance also switches to steps.
                val distance = (trackDistanceLiveData.value ?: 0.0) + getStepDistance()
                trackDistanceLiveData.value = distance
                trackingRepository.setLatestDistance(distance.toInt())
            }
        }
    }


    private fun startCollectLocationJob(): Job {

        // Collects on Main because collectLocation writes LiveData values; asFlow emits the
        // current value first, and null values are skipped.
        return coroutineScope.launch(Dispatchers.Main) {
            locationLiveData.asFlow()
                .collect { location ->
                    // The repository clears the location at each start; only fixes are collected.
                    location?.let { collectLocation(it) }
                }
        }
    }

    // Emits the received altitude, or null if the request fails or takes longer than 500 ms
    private suspend fun getAltitudeAndUpdate(geoPoint: Location): Int? {
        // The network call races a 500 ms timer, and first() takes whichever sends first and then
        // cancels the flow, which stops the other.
        val resultFlow = channelFlow<Int?> {
            val networkAsync = async {
                val result = elevationApiRepository.getElevationV2(
                    getServiceToken() ?: "",
                    geoPoint
                )
                when (result) {
                    is Result.Success -> {
                        val newAltitude = result.data?.results?.firstOrNull()?.elevation
                        if (trackerStateLiveData.value != State.PAUSED) {
                            // Zero or missing elevations are ignored, and the first valid value
                            // only seeds lastReceivedAltitude.
                            if (newAltitude != null && newAltitude != 0) {
                                val oldAlt = trackElevationLiveData.value
                                if (oldAlt != null) {
                                    val latestAltitude = trackingRepository.lastReceivedAltitude
                                    if (latestAltitude != null) {
                                        // Make sure it is not always the same value.
                                        if (newAltitude != latestAltitude.toInt()) {
                                            // Only gains are added: going from 100 to 104 adds 4,
                                            // and going from 104 to 98 adds 0, though 98 becomes
                                            // the new reference.
                                            trackElevationLiveData.value =
                                                oldAlt + max((newAltitude - latestAltitude.toInt()), 0)
                                            trackingRepository.lastReceivedAltitude = newAltitude
                                        }
                                    } else {
                                        trackingRepository.lastReceivedAltitude = newAltitude
                                    }
                                }
                            }
                        }
                        // The altitude is sent even while paused, so the written point still gets
                        // it when elevation is not being totalled.
                        send(newAltitude)
                    }

                    is Result.Error -> send(null)
                }
            }
            async {
                delay(500)
                networkAsync.cancel()
                send(null)
            }
        }
        return resultFlow.first()
    }


    /**
     * IDLE means no session, ACTIVE means fixes are recorded, and PAUSED stops the timer and
     * ignores fixes.
     */
    enum class State {
        IDLE,
        ACTIVE,
        PAUSED
    }

    companion object {
        /**
         * Copied into a new ArrayList at each use, so this shared list itself is never cleared or
         * added to.
         */
        val defaultAccuracyList = arrayListOf(20)
    }
}
