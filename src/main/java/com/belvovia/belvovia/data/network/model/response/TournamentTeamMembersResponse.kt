/*
 * Describes a tournament team with its full member list, filled by Gson through the SerializedName
 * keys; only captain is declared nullable.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class TournamentTeamMembersResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("league_id")
    val leagueId: Int,

    @SerializedName("captain")
    val captain: CaptainResponse?,

    @SerializedName("members")
    val members: List<MemberResponse>,

    @SerializedName("photo")
    val photo: String,

    @SerializedName("chat_url")
    val chatUrl: String
)
