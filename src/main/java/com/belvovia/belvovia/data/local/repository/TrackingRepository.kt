/*
 * Holds the state of one tracking session, as LiveData fields for observers plus plain fields for
 * the last received values, and stores track points in a file as one JSON record per line. A
 * session needs trackStartTime set before initPointsFile, because that time names the file.
 * writePointToFile then appends each point, getPointsFromFile reads them back, and
 * deletePointsFile removes the file. clearData returns the session fields to their starting
 * values, and the notification setters each change one field of latestNotificationData.
 */
package com.belvovia.belvovia.data.local.repository

import com.belvovia.belvovia.domain.model.TrackPoint
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.domain.model.UploadedFile
import android.location.Location
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.data.local.model.TrackerPointData
import com.belvovia.belvovia.domain.delegate.TrackingDelegate
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.extensions.runSafely
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.here.android.mpa.common.GeoCoordinate
import notification.NotificationData
import java.io.File
import java.util.Calendar
import java.util.Timer

class TrackingRepository(
    sharedPref: SharedPrefsHelper
) {
    val isLocationRequestsEnabled: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    val trackerStateLiveData: MutableLiveData<TrackingDelegate.State> by lazy { MutableLiveData(TrackingDelegate.State.IDLE) }
    val locationLiveData: MutableLiveData<Location> by lazy { MutableLiveData<Location>() }
    val trackTimeInMilliseconds: MutableLiveData<Long> by lazy { MutableLiveData<Long>(0) }
    val trackDistanceInMeters: MutableLiveData<Double> by lazy { MutableLiveData<Double>(0.0) }
    val trackElevationInMeters: MutableLiveData<Double> by lazy { MutableLiveData<Double>(0.0) }
    val trackStepsCount: MutableLiveData<Int> by lazy { MutableLiveData(0) }
    val trackStepsCountNewAlg: MutableLiveData<Int> by lazy { MutableLiveData(0) }
    val trackPolyline: MutableLiveData<List<TrackPoint>?> by lazy { MutableLiveData<List<TrackPoint>?>() }
    val selectedSportType: MutableLiveData<Sport?> by lazy { MutableLiveData<Sport?>() }
    val sportsLiveData: MutableLiveData<List<Sport>> by lazy { MutableLiveData<List<Sport>>() }
    val savedImagesLiveData: MutableLiveData<List<UploadedFile>> by lazy { MutableLiveData<List<UploadedFile>>() }

    var segmentNumber = 1
    var trackStartTime: Calendar? = null
    var lastGeoCoordinate: GeoCoordinate? = null
    var lastReceivedAltitude: Int? = null
    var lastLocationTime: Long? = null
    var lastStepsCount = 0

    var timer: Timer? = null

    private var pointsFile: File? = null
    var afterPause: Boolean = false
    // параметры для отображения данных в нотификации во время трекинга
    var latestNotificationData = NotificationData()
    var lastTrackStartTime: String? = null
    /**
     * Read once, on first use, from the "file_directory" preference; it is null when that key
     * holds no string.
     */
    private val fileDir by lazy { (sharedPref.getValue("file_directory") as String?)?.let { File(it) } }
    private val gson: Gson = GsonBuilder().setLenient().create()

    /**
     * LiveData.value may only be set on the main thread, so this must run there. The sport, sports
     * list, saved images, afterPause, lastTrackStartTime and pointsFile are left as they are.
     */
    fun clearData() {
        isLocationRequestsEnabled.value = false
        trackerStateLiveData.value = TrackingDelegate.State.IDLE
        locationLiveData.value = null
        trackTimeInMilliseconds.value = 0
        trackDistanceInMeters.value = 0.0
        trackElevationInMeters.value = 0.0
        trackStepsCount.value = 0
        trackStepsCountNewAlg.value = 0
        trackPolyline.value = null
        segmentNumber = 1
        timer?.cancel()
        timer = null
        trackStartTime = null
        lastGeoCoordinate = null
        lastReceivedAltitude = null
        lastLocationTime = null
        lastStepsCount = 0
        latestNotificationData = NotificationData()
    }

    fun deletePointsFile() {
        pointsFile?.delete()
    }
    /**
     * Null when there is no polyline or when it is empty.
     */
    fun getLastLocationCoordinate() = trackPolyline.value?.lastOrNull()?.location

    fun getPointsFromFile(pointsFile: File? = null): List<TrackerPointData> {
        // A file passed in takes precedence over the stored one; with neither, the result is an
        // empty list.
        if (pointsFile != null || this.pointsFile != null) {
            val pointsList = arrayListOf<TrackerPointData>()
            (pointsFile ?: this.pointsFile)?.let { file ->
                if (file.exists()) {
                    // Each record ends with "\r", which readLine treats as a line break, so every
                    // record is read as its own line. Blank lines are skipped.
                    file.inputStream().bufferedReader().forEachLine {
                        if (it.isNotEmpty()) {
                            runSafely {
                                pointsList.add(TrackerPointData.toTrackerPointData(it, gson))
                            }
                        }
                    }
                }
            }
            return pointsList
        } else {
            return emptyList()
        }
    }

    fun initPointsFile() {
        runSafely {
            fileDir?.mkdirs()
            // The file name is the start time in milliseconds, for example "1700000000000"; if
            // trackStartTime is null, the name is the text "null".
            pointsFile = File(fileDir, "${trackStartTime?.timeInMillis}")
        }
    }

    fun setIsOnPause(isOnPause: Boolean) {
        // copy keeps every other notification field and replaces only this one; the setters below
        // work the same way.
        latestNotificationData = latestNotificationData.copy(isOnPause = isOnPause)
    }

    fun setLatestDistance(distance: Int?) {
        latestNotificationData = latestNotificationData.copy(distance = distance)
    }

    fun setLatestSportTypeName(sportTypeName: String?) {
        latestNotificationData = latestNotificationData.copy(sportTypeName = sportTypeName)
    }

    fun setLatestTime(time: Long?) {
        latestNotificationData = latestNotificationData.copy(time = time)
    }

    fun writePointToFile(point: TrackerPointData) {
        // This Gson writes NaN and Infinity values instead of rejecting them, and the reader above
        // parses with a lenient Gson. Nothing is written until initPointsFile has set pointsFile.
        pointsFile?.appendText(point.toJsonString(GsonBuilder().serializeSpecialFloatingPointValues().create()))
        pointsFile?.appendText("\r")
    }
}
