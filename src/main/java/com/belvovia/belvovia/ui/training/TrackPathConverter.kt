/*
 * Turns API track points into map polylines, one per segment, and sets them on the given LiveData.
 * Null input leaves the value unchanged.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.data.network.model.response.TrackApiPoint
import com.here.android.mpa.common.GeoCoordinate

class TrackPathConverter(
    private val liveData: MutableLiveData<List<List<GeoCoordinate>>>
) : (List<TrackApiPoint>?) -> Unit {

    override fun invoke(trackPoints: List<TrackApiPoint>?) {
        if (trackPoints != null) {
            // Points missing either coordinate are dropped, so the zero fallbacks below never
            // apply.
            liveData.setValue(trackPoints.filter {
                it.lat != null && it.lng != null
            }.groupBy {
                it.segment
            }.values.map { samePointsForSegment ->
                samePointsForSegment.map { GeoCoordinate(it.lat ?: 0.0, it.lng ?: 0.0) }
            })
        }
    }
}
