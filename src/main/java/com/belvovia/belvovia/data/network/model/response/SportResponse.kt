/*
 * Gson-parsed sport record; each property takes the JSON key named in its annotation, and standing
 * nests StandingResponse.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

/**
 * With no annotation, steps is read from the JSON key matching its property name; distances stays
 * untyped.
 */
data class SportResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("standing")
    val standing: StandingResponse,
    @SerializedName("pace_format")
    val paceFormat: String,
    @SerializedName("correct_factor")
    val correctFactor: Float,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("photo")
    val photo: String,
    @SerializedName("distances")
    val distances: Any?,
    @SerializedName("cyclic")
    val cyclic: Boolean?,
    val steps: Boolean?
)
