/*
 * Holds one Gson-parsed event with its standing and criteria as nested objects; @Parcelize needs
 * both nested types to be Parcelable as well, so they can be written into the same Parcel.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class EventResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("distance")
    val distance: Float,
    @SerializedName("standing")
    val standing: EventStandingResponse,
    @SerializedName("criteria")
    val criteria: CriteriaResponse,
    @SerializedName("score")
    val score: String?,
    val steps: Int?
) : Parcelable
