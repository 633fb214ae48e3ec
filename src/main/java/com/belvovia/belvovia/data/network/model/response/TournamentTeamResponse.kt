/*
 * Describes a tournament team in list form, carrying a member snippet and a member count rather
 * than the full roster, filled by Gson through the SerializedName keys.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

/**
 * The mutable isSelected flag starts as false and is changed in place, so every holder of the same
 * instance sees the change.
 */
data class TournamentTeamResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("captain_id")
    val captainId: Int,

    @SerializedName("league_id")
    val leagueId: Int,

    @SerializedName("captain")
    val captain: CaptainResponse,

    @SerializedName("members_snippet")
    val membersSnippet: List<MembersSnippet>,

    @SerializedName("members_count")
    val memberCount: Int,

    @SerializedName("photo")
    val photo: String,
    //additional fields that we will add manually
    var isSelected: Boolean = false
)
