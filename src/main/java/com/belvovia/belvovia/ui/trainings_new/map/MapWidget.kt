package com.belvovia.belvovia.ui.trainings_new.map

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.compose.AndroidFragment
import com.belvovia.belvovia.domain.model.TrackPoint
import com.belvovia.belvovia.ui.util.extensions.createPolyline
import com.here.android.mpa.common.GeoBoundingBox
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.mapping.AndroidXMapFragment
import com.here.android.mpa.mapping.Map
import kotlinx.collections.immutable.ImmutableList

// The plain @Composable form of the hand-lowered MapRoutesKt.java (which stays out of the build):
// the map fragment, set up once its engine starts, with the track's routes drawn on it.

@Composable
fun MapWidget(routes: ImmutableList<List<TrackPoint>>) {
    val isMapReady = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    AndroidFragment<AndroidXMapFragment>(
        modifier = Modifier,
        onUpdate = MapWidgetInitCallback(scope, context, routes, isMapReady)
    )
}

object MapRoutesKt {
    /** Clears the map and draws every route with more than one point, zooming to each in turn. */
    fun drawRoutes(context: Context, map: Map?, routes: ImmutableList<List<TrackPoint>>) {
        map?.removeAllMapObjects()
        for (route in routes) {
            val line = route.map { GeoCoordinate(it.location.latitude, it.location.longitude) }
            if (map != null && line.size > 1) {
                val box = GeoBoundingBox.getBoundingBoxContainingGeoCoordinates(line) ?: continue
                val padding = box.bottomRight.distanceTo(box.topLeft).toFloat() * 0.5f
                box.expand(padding, padding)
                map.setCenter(box.center, Map.Animation.NONE)
                map.zoomTo(box, Map.Animation.LINEAR, -1.0f)
                map.addMapObject(createPolyline(context, line))
            }
        }
    }
}
