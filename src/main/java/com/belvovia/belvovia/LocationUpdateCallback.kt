/*
 * Adapts a plain function to the location callback API and passes on only the latest fix of each
 * result.
 */
package com.belvovia.belvovia

import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(
    val onLocation: (Location) -> Unit
) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        result.lastLocation?.let(onLocation)
    }
}
