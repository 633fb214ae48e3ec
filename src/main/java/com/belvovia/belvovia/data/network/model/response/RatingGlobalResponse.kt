/*
 * A global rating entry parsed by Gson: user, city, "place" and "place_old", float points, and
 * like and award counts, with snake_case keys mapped to camelCase and every field nullable.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class RatingGlobalResponse(

    @SerializedName("user")
    val user: RatingUserResponse?,

    @SerializedName("city")
    val city: CityResponse?,

    @SerializedName("place")
    val place: Int?,

    @SerializedName("place_old")
    val placeOld: Int?,

    @SerializedName("points")
    val points: Float?,

    @SerializedName("like_count")
    val likeCount: Int?,

    @SerializedName("award_count")
    val awardCount: Int?
)
