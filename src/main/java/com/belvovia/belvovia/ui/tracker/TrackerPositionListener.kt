/*
 * Handles location updates for the tracker screen. Unless the tracker fragment is paused, each
 * non-null position is saved as the repository's last coordinate, recenters the map and sets the
 * indicator card's color by accuracy. Fix-status changes are ignored.
 */
package com.belvovia.belvovia.ui.tracker

import androidx.core.content.ContextCompat
import com.here.android.mpa.common.GeoPosition
import com.here.android.mpa.common.PositioningManager.LocationMethod
import com.here.android.mpa.common.PositioningManager.LocationStatus
import com.here.android.mpa.common.PositioningManager.OnPositionChangedListener
import com.here.android.mpa.mapping.AndroidXMapFragment
import com.here.android.mpa.mapping.Map
import com.belvovia.belvovia.R

class TrackerPositionListener(
  private val trackerFragment: TrackerMainFragment,
  private val mapFragment: AndroidXMapFragment
) : OnPositionChangedListener {

  override fun onPositionFixChanged(
    locationMethod: LocationMethod,
    locationStatus: LocationStatus
  ) {
  }

  override fun onPositionUpdated(
    locationMethod: LocationMethod,
    geoPosition: GeoPosition?,
    isLocationUpdated: Boolean
  ) {
    // Null positions and paused tracking leave the repository, map and indicator untouched.
    if (geoPosition != null) {
      if (!trackerFragment.paused) {
        trackerFragment.viewModel
          .trackingDelegate.trackingRepository.lastGeoCoordinate = geoPosition.coordinate

        // Skipped silently while the map is not yet available.
        mapFragment.map?.setCenter(geoPosition.coordinate, Map.Animation.LINEAR)

        // 0 when both accuracies are within 50, 1 otherwise
        val accuracyLevel =
          when {
            geoPosition.run {
              // toInt truncates, so an accuracy of 50.9 still counts as within 50, while 51.0 does
              // not.
              latitudeAccuracy.toInt() <= 50 &&
                  longitudeAccuracy.toInt() <= 50
            } -> 0
            else -> 1
          }

        // Level 1 picks the poor-accuracy color; any other level picks the good one.
        trackerFragment.binding.indicatorCard.setCardBackgroundColor(
          when (accuracyLevel) {
            1 -> {
              ContextCompat.getColor(trackerFragment.requireContext(), R.color.gps_accuracy_poor)
            }

            else -> {
              ContextCompat.getColor(trackerFragment.requireContext(), R.color.gps_accuracy_good)
            }
          }
        )
      }
    }
  }
}
