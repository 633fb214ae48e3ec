/*
 * Wraps the fused location provider so a caller gets high-accuracy fixes as a plain function.
 * Starting wraps the function in a LocationUpdateCallback, keeps it, and registers it with the
 * shared request on the caller's looper. Stopping unregisters that kept instance and clears it.
 */
package com.belvovia.belvovia

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

class LocationTracker(
    context: Context
) {
    val fusedClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    var locationCallback: LocationUpdateCallback? = null

    /**
     * Asks for a fix about every 2000 ms and no faster, and holds back the first fix until an
     * accurate one is available.
     */
    val locationRequest =
        LocationRequest().apply {
            isWaitForAccurateLocation = true
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 2000
            fastestInterval = 2000
        }

    /**
     * The caller must hold a location permission; updates arrive on [looper].
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates(looper: Looper, onLocation: (Location) -> Unit) {
        val callback = LocationUpdateCallback(onLocation)
        // Kept so that stopLocationUpdates can pass this same instance to removeLocationUpdates.
        locationCallback = callback
        fusedClient.requestLocationUpdates(locationRequest, callback, looper)
    }

    fun stopLocationUpdates() {
        // When nothing was started, the reference is null and nothing is removed.
        locationCallback?.let { fusedClient.removeLocationUpdates(it) }
        locationCallback = null
    }
}
