/*
 * Gson body holding a team name, league id and photo id, each defaulting to null when omitted.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class CreateTeam(


        @SerializedName("name")
        val name: String? = null,


        @SerializedName("league_id")
        val leagueId: Int? = null,


        @SerializedName("photo_id")
        val photoId: String? = null


)
