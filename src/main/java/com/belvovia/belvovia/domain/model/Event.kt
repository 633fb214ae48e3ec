/*
 * Describes an event with distance, standing and optional score, criteria and steps; @Parcelize
 * generates the Parcelable code for passing it between Android components.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcelable
import com.belvovia.belvovia.data.network.model.response.CriteriaResponse
import com.belvovia.belvovia.data.network.model.response.EventStandingResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class Event(
    val id: Int,
    val name: String,
    val distance: Float,
    val score: String?,
    val standing: EventStandingResponse,
    val criteria: CriteriaResponse?,
    val steps: Int?
) : Parcelable
