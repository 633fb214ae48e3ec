/*
 * Describes one rating entry: a name, the current and previous place, and an award of unspecified
 * type held as Any.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class AchievementRatingResponse(
        @SerializedName("name")
        val name: String?,
        @SerializedName("place")
        val place: Int?,
        @SerializedName("place_old")
        val placeOld: Int?,
        @SerializedName("award")
        val award: Any?
)
