/*
 * Runs the foreground service that keeps a workout going: it shows the ongoing tracking
 * notification and drives the repository's one-second timer. For cyclic sports it also filters GPS
 * fixes and counts steps from the step sensors and the accelerometer. Results flow out only
 * through TrackingRepository live data, which the service also reads to learn the tracker state
 * and the selected sport. acquireWakeLockAndStart sets the IS_TRACKER_SERVICE_ACTIVE preference
 * and starts the service, onStartCommand does no setup unless that flag is set, and
 * resetStepsAndStopService clears the flag and undoes the setup. Clients bind through LocalBinder
 * to call these methods directly.
 */
package com.belvovia.belvovia.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService

import com.belvovia.belvovia.LocationTracker
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.local.repository.TrackingRepository
import com.belvovia.belvovia.domain.delegate.TrackingDelegate
import com.belvovia.belvovia.domain.delegate.TrackingDelegate.State
import com.belvovia.belvovia.ui.tracker.TrackerActivity
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.extensions.formatKilometersInt
import com.belvovia.belvovia.ui.util.extensions.formatHourMinuteSecond
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.extensions.runDelayed
import com.belvovia.core.extensions.updateValue
import com.jjoe64.graphview.series.DataPoint
import com.jjoe64.graphview.series.LineGraphSeries

import filter.FilteredCoordinates
import filter.LocationFilter

import notification.NotificationData

import org.koin.android.ext.android.inject

import java.util.Timer

import kotlin.math.abs
import kotlin.math.pow

class TrackerLocationService : LifecycleService(), SensorEventListener {

    private val preferences by inject<SharedPrefsHelper>()

    private val binder = LocalBinder()

    val trackingRepository: TrackingRepository by inject()
    private val trackingDelegate: TrackingDelegate by inject()

    //region Location things
    private val locationFilter = LocationFilter()

    /**
     * Runs for each fix that LocationTracker delivers on the main looper. A fix is used only if it
     * is under 10 s old and its accuracy truncates to 0–30 m. It is then blended into the running
     * estimate, and the raw fix is posted only if it lies within 30 m of the updated estimate.
     * Fixes that fail the first test are dropped silently and do not change rejectedCount.
     */
    private val locationCallback = callback@{ location: Location ->

        val filter = locationFilter

        // Both clocks are elapsed realtime converted from nanoseconds to milliseconds, so the
        // difference is the fix's age. For example, now at 50 000 ms and a fix at 42 500 ms gives
        // 7 500 ms, which passes.
        if ((SystemClock.elapsedRealtimeNanos() / 1000000) - (location.elapsedRealtimeNanos / 1000000) < 10000 &&
            location.accuracy.toInt() in 0..30
        ) {
            val filteredLocation = Location("")
            val newCoordinates = filter.coordinates

            val newLatitude = location.latitude
            val newLongitude = location.longitude

            var accuracy = location.accuracy
            // Milliseconds since the start time that onStartCommand sets, so all filter timestamps
            // share one time base.
            val timeStamp: Long = (location.elapsedRealtimeNanos / 1000000) - filter.startTime

            var k: Float // factor to get weighted result

            //apply timestamp algorithm for stationary change
            var speed = filter.speed
            // A zero last speed would stop the uncertainty from growing between fixes, so 3 is
            // used instead; this value is squared in the growth term below.
            if (speed == 0.0f) {
                speed = 3.0f
            }

            //check Gps accuracy or not
            if (accuracy < 1.0f) {
                // Clamping at 1 m keeps the denominator of k at least 1, so k cannot become 0/0
                // when the variance is also zero.
                accuracy = 1.0f
            }

            // A negative variance marks an estimate with no fix yet, so the first accepted fix is
            // copied in as-is with its accuracy squared as the variance.
            if (newCoordinates.variance < 0.0f) {
                newCoordinates.timestamp = timeStamp
                newCoordinates.latitude = newLatitude
                newCoordinates.longitude = newLongitude
                newCoordinates.variance = accuracy * accuracy
            } else {
                // Uncertainty grows with elapsed milliseconds times speed squared, divided by
                // 1000; for example, 2 000 ms at speed 3 adds 2000 × 9 / 1000 = 18.
                val timestampDiff = timeStamp - newCoordinates.timestamp
                if (timestampDiff > 0) {
                    newCoordinates.variance += timestampDiff * speed * speed / 1000
                    newCoordinates.timestamp = timeStamp
                }
                // k weighs the estimate's variance against the fix's. With variance 100 and
                // accuracy 10, k = 100 / (100 + 100) = 0.5, so the estimate moves halfway to the
                // fix and the variance halves to 50.
                k = newCoordinates.variance / (newCoordinates.variance + accuracy * accuracy)
                newCoordinates.latitude += k * (newLatitude - newCoordinates.latitude)
                newCoordinates.longitude += k * (newLongitude - newCoordinates.longitude)
                newCoordinates.variance = (1 - k) * newCoordinates.variance
            }
            // newCoordinates is the same object as filter.coordinates, so these reads see the
            // update just made.
            filteredLocation.latitude = filter.coordinates.latitude
            filteredLocation.longitude = filter.coordinates.longitude

            // The estimate has already absorbed this fix before the 30 m check. A rejected fix
            // bumps rejectedCount, and the fourth rejection in a row replaces the estimate with a
            // new FilteredCoordinates, so the filter can follow a real jump instead of rejecting
            // every later fix.
            if (filteredLocation.distanceTo(location) > 30) {
                Log.d("LocationFilter", "rejected location: ${location.latitude} ${location.longitude}")
                filter.coordinates.rejectedCount++
                if (filter.coordinates.rejectedCount > 3) filter.coordinates = FilteredCoordinates()
                return@callback // The filter rejected this location.
            }
            // Any accepted fix restarts the count of consecutive rejections.
            filter.coordinates.rejectedCount = 0

            val newSpeed = location.speed

            // Stored for the next fix's variance growth; a zero speed here is replaced by 3 on
            // that fix.
            filter.speed = newSpeed
            // The raw fix is posted, not the filtered coordinates; LiveData.postValue accepts
            // calls from any thread.
            trackingRepository.locationLiveData.postValue(location)
        }
    }

    /**
     * Held so that a restart or a reset can stop the previous tracker's updates before replacing
     * it.
     */
    private var locationTracker: LocationTracker? = null

    private var sensorManager: SensorManager? = null
    private var stepSensor: Sensor? = null
    /**
     * Counted only from a step detector sensor and never written to the repository.
     */
    var stepCount = 0

    //endregion
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * -1 means there is no step counter baseline yet; the first reading after a start or reset
     * only sets the baseline.
     */
    private var lastStepReading = -1f

    //step detector values
    private val historySize = 20
    /**
     * Next slot to overwrite in each per-axis ring buffer of historySize samples.
     */
    private var historyIndex = 0
    /**
     * X value at the end of the last scanned deviation window. It starts at 1.0, so the first scan
     * happens once stepSampleCount reaches 11.
     */
    private var lastPeakX = 1.0
    private val accelValues = DoubleArray(3)
    /**
     * Per-axis ring buffers with running sums. All start at zero, so the first 20 averages are
     * pulled toward zero; after one z sample of 9.8, the smoothed z is 0.49.
     */
    private val historyBuffers = Array(3) { FloatArray(historySize) }
    private val historySums = FloatArray(3)
    private val smoothedValues = FloatArray(3)
    private var stepSampleCount = 0.0
    private var lastMagnitude = 0.0
    private var magnitudeSampleCount = 0.0
    private val magnitudeSeries = LineGraphSeries<DataPoint>()
    private var magnitudeDeviation = 0.0
    /**
     * Holds magnitude minus the averaged-gravity magnitude, indexed by sample count; steps are
     * searched for as peaks in this series.
     */
    private val deviationSeries = LineGraphSeries<DataPoint>()
    /**
     * A window is scanned once it spans at least 10 samples, and a peak counts only if its
     * deviation lies strictly between 1.0 and 2.0.
     */
    private val minPeakSpacing = 10
    private val minPeakValue = 1.0
    private val maxPeakValue = 2.0

    companion object

    /**
     * Builds the notification for channel "LocationUpdates", which startForegroundNotification
     * creates before posting; tapping it opens TrackerActivity.
     */
    private fun buildNotification(data: NotificationData?): Notification {
        val intent = Intent(this, TrackerActivity::class.java)
        val stopIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_IMMUTABLE
        )

        val notificationTitle = if (data?.isOnPause == true) {
            getString(R.string.tracker_notification_paused)
        } else {
            getString(R.string.tracker_notification_active)
        }

        val trackerOpenedFrom = data?.sportTypeName
        val distanceInt = data?.distance
        val time = data?.time

        // The content stays empty unless data and all three of sport name, distance and time are
        // present; cyclic sports also show the distance.
        val contentText = if (data == null || trackerOpenedFrom == null || distanceInt == null || time == null) {
            ""
        } else {
            if (data.isCyclic == true) {
                getString(
                    R.string.tracker_notification_content_repetitive,
                    trackerOpenedFrom, time.formatHourMinuteSecond(), distanceInt.formatKilometersInt()
                )
            } else {
                getString(
                    R.string.tracker_notification_content,
                    trackerOpenedFrom, time.formatHourMinuteSecond()
                )
            }
        }

        // Ongoing and silent, so repeated updates with new times do not alert the user.
        return NotificationCompat.Builder(this, "LocationUpdates")
            .apply {
                setContentTitle(notificationTitle)
                setContentText(contentText)
                setContentIntent(stopIntent)
                setSmallIcon(R.drawable.ic_notifications)
                setOngoing(true)
                setSilent(true)
                setCategory(NotificationCompat.CATEGORY_SERVICE)
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            }.build()
    }

    /**
     * Cancels and drops the shared timer, then refreshes the notification as paused; that refresh
     * does nothing if the summary data is missing.
     */
    fun stopTimer() {
        trackingRepository.timer?.cancel()
        trackingRepository.timer = null
        postTrackingSummary(true)
    }

    /**
     * Ends tracking in the service: location updates, step counting and the timer stop, the wake
     * lock is released and the service leaves the foreground and stops.
     */
    fun resetStepsAndStopService() {
        // Nulling these fields makes a later onStartCommand create fresh objects. Resetting
        // lastStepReading makes the next counter reading a new baseline instead of adding the
        // steps taken in between.
        locationTracker?.stopLocationUpdates()
        locationTracker = null
        sensorManager?.unregisterListener(this)
        stepCount = 0
        lastStepReading = -1f
        trackingRepository.timer?.cancel()
        trackingRepository.timer = null
        wakeLock?.takeIf { it.isHeld }?.release()
        wakeLock = null
        // Clearing the flag makes any sticky restart of the service skip all setup.
        preferences.put("IS_TRACKER_SERVICE_ACTIVE", false)
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * Returns without touching the notification if distance, time or sport is not set yet. A null
     * isPaused falls back to whether the tracker state is PAUSED. Distance is truncated to whole
     * meters, so 1234.9 becomes 1234.
     */
    fun postTrackingSummary(isPaused: Boolean?) {
        val distance = trackingRepository.trackDistanceInMeters.value ?: return
        val time = trackingRepository.trackTimeInMilliseconds.value ?: return
        val sport = trackingRepository.selectedSportType.value ?: return
        val data = NotificationData(
            sport.name,
            distance.toInt(),
            time,
            isPaused ?: (trackingRepository.trackerStateLiveData.value == State.PAUSED),
            sport.cyclic
        )
        startForegroundNotification(data)
    }

    /**
     * Clients in the same process receive the LocalBinder and call service methods directly.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    private fun startForegroundNotification(data: NotificationData?) {
        // Creating a channel with an existing id does not duplicate it, so this can run on every
        // update.
        val notificationChannel = NotificationChannel("LocationUpdates", getString(R.string.channel_name_tracking_status), NotificationManager.IMPORTANCE_DEFAULT)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        // Both fine and coarse location must be granted. Otherwise the service only logs, does not
        // enter the foreground, and shows no notification.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("MyService", "No permissions ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION!")
        } else {
            // From Android Q the location service type is passed. Notification id 1 is reused, so
            // each call replaces the notification already shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    1,
                    buildNotification(data),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                )
            } else {
                startForeground(1, buildNotification(data))
            }
        }
    }

    /**
     * Takes a partial wake lock that times out after 10 minutes, starts this service in the
     * foreground and sets the flag that onStartCommand checks. If any step throws, the lock is
     * released so it is not left held.
     */
    @SuppressLint("WakelockTimeout")
    fun acquireWakeLockAndStart() {
        try {
            val context: Context = this
            val mStartServiceIntent = Intent(context, javaClass)
            val lPowerManager = context.getSystemService(POWER_SERVICE) as PowerManager
            val mWakeLock = lPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TrackerLocationService::lock")
            mWakeLock.acquire(10*60*1000L /*10 minutes*/)
            wakeLock = mWakeLock
            startForegroundService(mStartServiceIntent)
            preferences.put("IS_TRACKER_SERVICE_ACTIVE", true)
        } catch (e: Exception) {
            e.printStackTrace()
            wakeLock?.takeIf { it.isHeld }?.release()
            wakeLock = null
        }
    }

    /**
     * Calls stopTimer first so the repository keeps a single timer; TrackTimeTask then runs every
     * 1 000 ms after an initial 1 000 ms delay.
     */
    fun startTimer() {
        stopTimer()
        val timer = Timer()
        trackingRepository.timer = timer
        timer.schedule(TrackTimeTask(this), 1000, 1000)
    }

    /**
     * START_STICKY makes the system recreate the service after killing it. The flag check keeps
     * such restarts from doing any setup once tracking has been reset.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (preferences.getValue("IS_TRACKER_SERVICE_ACTIVE") == true) {

            // With a known sport the service sets itself up. With none, it asks the delegate to
            // restore an ongoing training and binds to itself, using the delegate as the
            // ServiceConnection.
            val selectedSport = trackingRepository.selectedSportType.value
            // SPORT TYPE SELECTED ISN'T SET, IS A CYCLIC SPORT OR IS NOT CYCLIC SPORT
            if (selectedSport?.cyclic != null) {
                if (selectedSport.cyclic!!) {
                    //region Using LocationService
                    startForegroundNotification(trackingRepository.latestNotificationData)

                    startTimer()

                    // Stops the earlier tracker's updates before replacing it.
                    this.locationTracker?.stopLocationUpdates()
                    val locationTracker = LocationTracker(this).also { locationTracker = it }
                    locationTracker.startLocationUpdates(
                        Looper.getMainLooper(),
                        locationCallback
                    )

                    // Using only have the in-built phone step counter sensors
                    if (trackingDelegate.isStepSensorUsed()) {
                        // The sensor manager and the step sensor are cached across starts. The
                        // hardware step counter is preferred over the step detector, and the
                        // accelerometer is always registered for the peak-based count.
                        if (sensorManager == null) {
                            sensorManager = applicationContext.getSystemService(SENSOR_SERVICE) as SensorManager
                        }
                        if (stepSensor == null) {
                            if (applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
                                stepSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
                            } else if (applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)) {
                                stepSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
                            }
                        }
                        val accelSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                        sensorManager?.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL)
                        sensorManager?.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_NORMAL)
                    }
                    // This is set after updates are requested, yet before any fix is handled:
                    // callbacks arrive on the main looper, which cannot run them until this method
                    // returns.
                    val startTime = SystemClock.elapsedRealtimeNanos() / 1000000 //start time
                    locationFilter.startTime = startTime
                    //endregion
                } else {
                    startForegroundNotification(trackingRepository.latestNotificationData)
                    startTimer()
                }

                // If the tracker is not ACTIVE when this delayed check runs, the timer just
                // started is stopped again.
                runDelayed(500) {
                    if (trackingRepository.trackerStateLiveData.value != State.ACTIVE) {
                        stopTimer()
                    }
                }
            } else {
                trackingDelegate.restoreOngoingTrainingIfNeeded(
                    needSkipTrackRestore = false,
                    launchMode = TrackerActivity.LaunchMode.RESUME_TRAINING,
                    onRestoreFinished = {}
                )
                val intentToBindService = Intent(this, TrackerLocationService::class.java)
                bindService(
                    intentToBindService,
                    trackingDelegate,
                    BIND_AUTO_CREATE
                )
            }
        }
        return START_STICKY
    }

    /**
     * When the app's task is removed, this schedules a one-shot restart of the service 1 s later
     * on the ELAPSED_REALTIME clock, which does not wake a sleeping device.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        val restartServiceIntent = Intent(applicationContext, TrackerLocationService::class.java)
        restartServiceIntent.setPackage(packageName)
        val flag = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        val restartServicePendingIntent = PendingIntent.getService(this, 1, restartServiceIntent, flag)
        applicationContext.getSystemService(ALARM_SERVICE)
        val alarmService = applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager
        alarmService[AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000] = restartServicePendingIntent
    }

    /**
     * Returning true makes the system call onRebind when clients bind again.
     */
    override fun onUnbind(intent: Intent): Boolean {
        return true
    }

    inner class LocalBinder : Binder() {
        fun getTrackerService(): TrackerLocationService = this@TrackerLocationService
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * Steps are counted only while the tracker is ACTIVE. While it is PAUSED, a step counter
     * reading only moves the baseline, so those steps are not added later.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (trackingRepository.trackerStateLiveData.value == State.ACTIVE) {
            when (event?.sensor?.type) {
                Sensor.TYPE_STEP_COUNTER -> {
                    // The step counter reports a growing total, so only the difference from the
                    // previous reading is added; readings of 1 200 and then 1 215 add 15.
                    val value = event!!.values?.takeIf { it.isNotEmpty() }?.get(0)
                    if (value != null) {
                        val reading = value
                        if (lastStepReading != -1f) {
                            trackingRepository.trackStepsCount.updateValue { it.intOrZero() + (reading - lastStepReading).toInt() }
                        }
                        lastStepReading = reading
                    }
                }
                Sensor.TYPE_STEP_DETECTOR -> stepCount++

                Sensor.TYPE_ACCELEROMETER -> {
                    accelValues[0] = event!!.values[0].toDouble()
                    accelValues[1] = event.values[1].toDouble()
                    accelValues[2] = event.values[2].toDouble()
                    // Raw acceleration magnitude; lastR is its absolute change since the previous
                    // sample.
                    val magnitude = Math.sqrt(
                        accelValues[0].pow(2.0) + accelValues[1].pow(2.0) + accelValues[2]
                            .pow(2.0)
                    )
                    val magnitudeDelta = magnitude - lastMagnitude
                    val lastR = abs(magnitudeDelta)
                    lastMagnitude = magnitude
                    // moving average over the last historySize samples per axis
                    for (i in 0..2) {
                        // Keeps a running sum: the oldest value in the slot is dropped, the new
                        // one is added, and the sum is divided by historySize.
                        historySums[i] = historySums[i] - historyBuffers[i][historyIndex] + accelValues[i].toFloat()
                        historyBuffers[i][historyIndex] = accelValues[i].toFloat()
                        smoothedValues[i] = historySums[i] / historySize
                    }
                    historyIndex++
                    if (historyIndex >= historySize) {
                        historyIndex = 0
                    }
                    // Magnitude of the averaged vector, taken as the slowly changing part.
                    // Subtracting it leaves the motion deviation; a raw magnitude of 11.0 against
                    // an average of 9.8 gives 1.2, which is inside the peak range.
                    val compensation = Math.sqrt(
                        smoothedValues[0].toDouble().pow(2.0) + smoothedValues[1].toDouble().pow(
                            2.0
                        ) + smoothedValues[2].toDouble()
                            .pow(2.0)
                    )
                    magnitudeDeviation = lastMagnitude - compensation
                    magnitudeSampleCount++
                    magnitudeSeries.appendData(DataPoint(magnitudeSampleCount, lastMagnitude), false, Int.MAX_VALUE)
                    stepSampleCount++
                    deviationSeries.appendData(DataPoint(stepSampleCount, magnitudeDeviation), false, Int.MAX_VALUE)
                    // Once the newest x is at least minPeakSpacing past lastPeakX, the points in
                    // between are scanned and lastPeakX moves to the newest x.
                    val x1 = deviationSeries.highestValueX
                    if (x1 - lastPeakX >= minPeakSpacing) {
                        val x0 = lastPeakX
                        val valueIterator: Iterator<DataPoint> = deviationSeries.getValues(x0, x1)
                        lastPeakX = x1
                        val values: MutableList<DataPoint?> = ArrayList()
                        while (valueIterator.hasNext()) {
                            values.add(valueIterator.next())
                        }
                        for (i in values.indices) {
                            // The first and last points are skipped because each lacks a
                            // neighbour. A point counts as a step if it rises from the previous
                            // point, falls to the next, lies strictly between 1.0 and 2.0, and the
                            // latest sample's lastR exceeds 0.5. lastR is the same for every point
                            // in the window.
                            if (i != 0 && i < values.size - 1) {
                                val nextDelta = values[i + 1]?.y!! - values[i]?.y!!
                                val lastDelta = values[i]?.y!! - values[i - 1]?.y!!
                                val nextdirection = nextDelta < 0
                                val lastdirection = lastDelta > 0
                                if (nextdirection && lastdirection && values[i]?.y!! > minPeakValue && values[i]?.y!! < maxPeakValue && lastR > 0.5) {
                                    trackingRepository.trackStepsCountNewAlg.updateValue { it.intOrZero() + 1 }
                                }
                            }
                        }
                    }
                }

                else -> {}
            }
        } else if (trackingRepository.trackerStateLiveData.value == State.PAUSED && event != null) {
            // Keeps the step counter baseline current during a pause.
            if (event.sensor?.type == Sensor.TYPE_STEP_COUNTER) {
                val value = event.values?.takeIf { it.isNotEmpty() }?.get(0)
                if (value != null) {
                    lastStepReading = value
                }
            }
        }
    }
}
