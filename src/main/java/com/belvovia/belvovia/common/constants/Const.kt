/*
 * Shared constants: a default map coordinate, plus permission arrays for location, activity
 * recognition and notifications whose contents depend on the running Android version.
 */
package com.belvovia.belvovia.common.constants

import android.Manifest
import android.os.Build
import com.here.android.mpa.common.GeoCoordinate

object Const {
    /**
     * Built on the first read of defaultLocationMSK and reused after that.
     */
    private val defaultLocation = lazy {
        GeoCoordinate(55.75222, 37.61556)
    }

    val defaultLocationMSK get() = defaultLocation.value

    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.ACCESS_NETWORK_STATE,
    )

    /**
     * On API 29 (Q) and above, this is the five base entries plus background location, six in all;
     * below that, it is the same array as locationPermissions.
     */
    val locationPermissionsWithBackground =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            locationPermissions + arrayOf(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            )
        } else {
            locationPermissions
        }

    val activityRecognitionPermissions =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.ACTIVITY_RECOGNITION,
            )
        } else {
            // Below the required API level these arrays are empty, never null.
            arrayOf()
        }

    val notificationPermissions =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.POST_NOTIFICATIONS,
            )
        } else {
            arrayOf()
        }
}
