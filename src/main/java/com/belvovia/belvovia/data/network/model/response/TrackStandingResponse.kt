/*
 * Wraps a list of LogRecord entries as a Parcelable through Parcelize.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TrackStandingResponse(
    val log: List<LogRecord>
) : Parcelable
