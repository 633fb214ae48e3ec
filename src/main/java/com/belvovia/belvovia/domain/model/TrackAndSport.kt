/*
 * Bundles a Track with its Sport as one parcelable value.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TrackAndSport(
    val track: Track,
    val sport: Sport
) : Parcelable
