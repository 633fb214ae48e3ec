/*
 * Holds an event's standing status string with an optional message, nested inside EventResponse.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class EventStandingResponse(
    val status: String,
    val message: String?
) : Parcelable
