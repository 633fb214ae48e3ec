/*
 * Holds a brief tournament record; Gson maps date_start and date_end onto the fields and keeps the
 * dates as raw strings.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class TournamentDetailsShort(
    @field:SerializedName("date_start")
    val dateStart: String?,
    @field:SerializedName("date_end")
    val dateEnd: String?,
    val name: String?,
    val id: Int?,
)
