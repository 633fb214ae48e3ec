/*
 * Holds form answers that Gson maps from the snake_case keys and that the Parcelize plugin makes
 * parcelable.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize creates writeToParcel and CREATOR from the primary constructor properties. Because
 * every one has a default, Fields() works with no arguments and the var properties are filled in
 * later.
 */
@Parcelize
data class Fields(
    @SerializedName("personnel_number")
    var personnelNumber: String? = null,
    @SerializedName("shirt_size")
    var shirtSize: String? = null,
    @SerializedName("subdivision")
    var subdivision: String? = null,
    @SerializedName("subdivision_free")
    var subdivisionFree: String? = null,
    @SerializedName("subdivision_id")
    var subdivisionId: String? = null,
    @SerializedName("team_id")
    var teamId: Int? = null,
    @SerializedName("city_id")
    var cityId: Int? = null,
    @SerializedName("sport_category")
    var sportCategory: String? = null,
    @SerializedName("participation_type")
    var participationType: String? = null,
    @SerializedName("accept_rules")
    var acceptRules: Boolean = false,
) : Parcelable
