/*
 * A state reducer that decodes an encoded route string into locations, wraps each one as a track
 * point and replaces the state's coordinate list with them.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import com.belvovia.belvovia.domain.model.TrackPoint

import util.RouteDecoder

import android.location.Location

import kotlinx.collections.immutable.persistentListOf

internal class TrackCoordinatesUpdate(private val route: String) :
    Function1<NewTrainingDetailsState, NewTrainingDetailsState> {
    /**
     * The route is decoded again on every invoke, since only the raw string is stored.
     */
    override fun invoke(state: NewTrainingDetailsState): NewTrainingDetailsState {
        val trackCoordinates =
            RouteDecoder.decode(route).map { proto ->
                    Location("getTrackCoordinatesFromRoute").apply {
                        latitude = proto.latitude
                        longitude = proto.longitude
                    }
                }
                .map { loc ->
                    TrackPoint(loc, 1)
                }

        // The decoded route becomes the only entry of the state's coordinate list.
        return state.copy(trackCoordinates = persistentListOf(trackCoordinates))
    }
}
