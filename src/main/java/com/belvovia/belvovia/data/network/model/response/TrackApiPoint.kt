/*
 * Carries one recorded track point from the API with all fields nullable, and turns it into a
 * domain TrackPoint that keeps only the coordinates and the segment.
 */
package com.belvovia.belvovia.data.network.model.response

import android.location.Location
import android.os.Parcelable
import com.belvovia.core.extensions.intOrZero
import kotlinx.parcelize.Parcelize
import com.belvovia.belvovia.domain.model.TrackPoint

@Parcelize
data class TrackApiPoint(
    val id: Int?,
    val time: String?,
    val distance: Float?,
    val lat: Double?,
    val lng: Double?,
    val altitude: Float?,
    val speed: Float?,
    val pace: String?,
    val segment: Int?,
) : Parcelable {
    fun toTrackPoint(): TrackPoint {
        val loc = Location("TrackerPointData")
        // A null lat or lng becomes 0.0, so a point with no coordinates maps to latitude 0,
        // longitude 0 instead of being skipped.
        loc.latitude = this.lat ?: 0.0
        loc.longitude = this.lng ?: 0.0
        val seg = this.segment.intOrZero()
        return TrackPoint(loc, seg)
    }
}
