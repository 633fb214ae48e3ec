/*
 * Wraps a single Track; unlike TrackAndSport, it is not parcelable.
 */
package com.belvovia.belvovia.domain.model

data class TrackAndSportType(
    val track: Track
)
