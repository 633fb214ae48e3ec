/*
 * Gson maps each dotted JSON key, such as fields.city_id, to a list of strings, and keys absent
 * from the JSON leave that list null.
 */
package com.belvovia.belvovia.domain.model

import com.google.gson.annotations.SerializedName

data class RequiredFieldErrors(
    @SerializedName("fields.city_id")
    val cityIdList: List<String>? = null,
    @SerializedName("fields.subdivision_id")
    val subdivisionIdList: List<String>? = null,
    @SerializedName(value = "fields.team_id")
    val teamIdList: List<String>? = null
)
