/*
 * Returns a state transformer that decodes the encoded route string and replaces
 * trackRouteCoordinates with a list of RoutePoint values, one for each decoded coordinate.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import android.location.Location
import kotlinx.collections.immutable.persistentListOf
import polyline.decodeRoute
import tracks.RoutePoint

// The decoded route becomes a single segment of points
internal fun trackRouteCoordinatesState(
    route: String,
): (NewTrainingDetailsState) -> NewTrainingDetailsState =
    { state ->
        state.copy(
            trackRouteCoordinates = persistentListOf(
                route.decodeRoute().map { latLng ->
                    val location = Location("getTrackCoordinatesFromRoute").apply {
                        // Only latitude and longitude are copied, so the other Location fields
                        // keep their defaults.
                        latitude = latLng.latitude
                        longitude = latLng.longitude
                    }
                    RoutePoint(location, 1)
                },
            ),
        )
    }
