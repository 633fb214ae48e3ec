/*
 * A recorded location tagged with the number of the track segment it belongs to.
 */
package com.belvovia.belvovia.domain.model

import android.location.Location

data class TrackPoint(
    @JvmField val location: Location,
    @JvmField val segment: Int,
)
