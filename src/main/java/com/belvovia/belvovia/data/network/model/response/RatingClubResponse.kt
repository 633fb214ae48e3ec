/*
 * Unannotated, so Gson reads JSON keys equal to the property names, such as sport_id, and every
 * field is nullable.
 */
package com.belvovia.belvovia.data.network.model.response

data class RatingClubResponse(
    val id: Int?,
    val title: String?,
    val city: CityResponse?,
    val photo: String?,
    val sport_id: Int?,
    val count: Int?,
    val distance: Float?,
    val average: Float?
)
