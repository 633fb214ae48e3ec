/*
 * Open base body for a team name and optional league_id, extended by TeamRequestPhoto.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

open class TeamRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("league_id")
    val leagueId: Int?
)
