/*
 * Holds goal figures for one sport; only sportId, read from the sport_id key, is non-nullable.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class DailySportGoal(
    @SerializedName("sport_id")
    val sportId: Int,
    val distance: Float?,
    val steps: Float?,
    val time: Float?
)
