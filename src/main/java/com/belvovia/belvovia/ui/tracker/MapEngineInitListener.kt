/*
 * Completes tracker map setup once the map engine reports success. It hands the map to the
 * fragment, then styles, centers and zooms it. It starts the positioning manager with a position
 * listener that the fragment holds. It then sets the fragment's location request mode from the
 * repository flag, redraws any saved route and asks the view model to restore an ongoing training.
 */
package com.belvovia.belvovia.ui.tracker

import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.util.extensions.setUpTheme

import com.here.android.mpa.common.CopyrightLogoPosition
import com.here.android.mpa.common.Image
import com.here.android.mpa.common.OnEngineInitListener
import com.here.android.mpa.common.PositioningManager
import com.here.android.mpa.mapping.AndroidXMapFragment
import com.here.android.mpa.mapping.Map

import java.lang.ref.WeakReference

class MapEngineInitListener(
    val fragment: TrackerMainFragment,
    val mapFragment: AndroidXMapFragment,
) : OnEngineInitListener {

    override fun onEngineInitializationCompleted(error: OnEngineInitListener.Error) {
        // On any engine error nothing is set up, so the fragment's map and positioning manager
        // stay as they were.
        if (error == OnEngineInitListener.Error.NONE) {
            // retrieve a reference of the map from the map fragment
            fragment.map = mapFragment.map
            mapFragment.map?.setUpTheme(mapFragment.resources)
            // Set the copyright logo position to "bottom left"
            mapFragment.setCopyrightLogoPosition(CopyrightLogoPosition.BOTTOM_LEFT)
            mapFragment.map?.setCenter(fragment.getLastKnownCoordinate(), Map.Animation.NONE)

            mapFragment.map?.positionIndicator?.apply {
                marker = Image().apply { setImageResource(R.drawable.ic_current_location) }
            }

            mapFragment.map?.setProjectionMode(Map.Projection.MERCATOR)
            mapFragment.map?.setZoomLevel(17.0)

            // If the fragment is flagged as using the position manager, existing map objects are
            // cleared and the flag is reset before a new listener is attached.
            if (fragment.usingPositionManager) {
                mapFragment.map?.removeAllMapObjects()
                fragment.usingPositionManager = false
            }

            // initialize the PositioningManager
            fragment.positioningManager = PositioningManager.getInstance()?.apply {
                // The position listener is kept by the fragment and added through a WeakReference to it.
                fragment.positionListener = TrackerPositionListener(fragment, mapFragment)
                addListener(WeakReference(fragment.positionListener))
            }

            // start position updates, accepting GPS, network or indoor position changes
            fragment.positioningManager?.start(PositioningManager.LocationMethod.GPS_NETWORK_INDOOR)

            with(fragment) {
                // A true repository flag selects CUSTOM; false, or a null value not yet set, falls
                // back to POS_MANAGER.
                setLocationRequestMode(if (viewModel.trackingDelegate.trackingRepository.isLocationRequestsEnabled.value == true) {
                    TrackerMainFragment.LocationRequestMode.CUSTOM
                } else {
                    TrackerMainFragment.LocationRequestMode.POS_MANAGER
                })

                val savedRoutePoints = viewModel.trackingDelegate.trackPolylineLiveData.value
                // A polyline needs at least two points, so a single stored point draws nothing; a
                // detached fragment with a null context is also skipped.
                if (savedRoutePoints != null && savedRoutePoints.size > 1 && context != null) drawRoutePolylines(savedRoutePoints)

                viewModel.restoreOngoingTrainingIfNeeded()
            }
        }
    }
}
