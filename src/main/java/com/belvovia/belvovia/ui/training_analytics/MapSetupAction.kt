package com.belvovia.belvovia.ui.training_analytics

import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.util.extensions.createMarker
import com.belvovia.belvovia.ui.util.extensions.createPolyline
import com.belvovia.belvovia.ui.util.extensions.defaultLocation
import com.belvovia.belvovia.ui.util.extensions.setUpTheme
import com.here.android.mpa.common.CopyrightLogoPosition
import com.here.android.mpa.common.GeoBoundingBox
import com.here.android.mpa.common.OnEngineInitListener
import com.here.android.mpa.mapping.AndroidXMapFragment
import com.here.android.mpa.mapping.Map

internal class MapSetupAction(
    private val error: OnEngineInitListener.Error?,
    private val mapFragment: AndroidXMapFragment,
    private val fragment: TrainingAnalyticsFragment,

) : () -> Unit {

    override fun invoke() {
        if (error == OnEngineInitListener.Error.NONE) {
            mapFragment.map?.setUpTheme(mapFragment.resources)
            mapFragment.copyrightLogoPosition = CopyrightLogoPosition.BOTTOM_LEFT
            mapFragment.map?.setCenter(defaultLocation, Map.Animation.NONE)
            // With no segment data the map stays themed and centered on defaultLocation, with
            // nothing drawn on it.
            val segments = fragment.viewModel.getSegmentCoordinates() ?: return

            segments.forEach { coordinates ->
                if (coordinates.size > 1) {
                    val boundingBox =
                        GeoBoundingBox.getBoundingBoxContainingGeoCoordinates(coordinates) ?: return@forEach
                    // Each qualifying segment re-centers and re-zooms the map, so the view ends up
                    // framed on the last segment that yields a bounding box.
                    mapFragment.map?.setCenter(boundingBox.center, Map.Animation.NONE)
                    mapFragment.map?.zoomTo(boundingBox, Map.Animation.LINEAR, -1F)
                    mapFragment.map?.addMapObject(
                        createPolyline(
                            mapFragment.requireContext(),
                            ArrayList(coordinates.filterNotNull())
                        )
                    )
                    // firstOrNull and lastOrNull give null both for an empty list and for a null
                    // element, so a null end point simply gets no marker.
                    coordinates.firstOrNull()?.let {
                        val marker = it.createMarker(R.drawable.ic_finish_flag)
                        mapFragment.map?.addMapObject(marker)
                    }
                    coordinates.lastOrNull()?.let {
                        val marker = it.createMarker(R.drawable.ic_map_off)
                        mapFragment.map?.addMapObject(marker)
                    }
                }
            }
        }
    }
}
