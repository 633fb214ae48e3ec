/*
 * Helpers for the HERE map SDK: they build a marker from an image resource and a polyline in a
 * fixed color and width, choose the day or night map scheme from the system UI mode, and turn an
 * Android Location into a GeoCoordinate.
 */
package com.belvovia.belvovia.ui.util.extensions

import android.content.res.Configuration
import android.content.res.Resources
import android.location.Location
import com.belvovia.belvovia.R
import com.belvovia.core.extensions.getColorCompat
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.common.GeoPolyline
import com.here.android.mpa.common.Image
import com.here.android.mpa.common.UnintializedMapEngineException
import com.here.android.mpa.mapping.Map
import com.here.android.mpa.mapping.MapMarker
import com.here.android.mpa.mapping.MapPolyline
import android.content.Context

fun GeoCoordinate.createMarker(iconResId: Int) = MapMarker(this).apply {
    icon = Image().apply {
        setImageResource(iconResId)
    }
    // Markers draw above the route polylines from createPolyline, which use zIndex 0.
    zIndex = 10
}

fun createPolyline(context: Context, geoline: List<GeoCoordinate>) = MapPolyline(GeoPolyline(geoline)).apply {
    lineColor = context.getColorCompat(R.color.blueHereAmazing)
    lineWidth = 8
    zIndex = 0
}

fun setUpTheme(map: Map, resources: Resources) {
    map.mapScheme =
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            "normal.night"
        } else {
            "normal.day"
        }
}

/**
 * Returns null instead of throwing when the map engine is not initialized, so callers must handle
 * a missing coordinate.
 */
fun Location.toGeoCoordinate(): GeoCoordinate? {
    return try {
        GeoCoordinate(latitude, longitude)
    } catch (e: UnintializedMapEngineException) {
        null
    }
}

val defaultLocation by lazy { GeoCoordinate(0.0, 0.0) }
