/*
 * Holds one tournament standing parsed from JSON, with every field nullable so that absent keys
 * arrive as null, and Parcelable for passing between Android components.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TournamentStandingResponse(
    val aims: Map<String, FemaleMaleResponse>?,

    val pause: PauseResponse?,

    @SerializedName("aim_id")
    val aimId: String?,

    val ratios: Map<String, String>?
) : Parcelable
