/*
 * A team member read by Gson, plus a captain flag that has no JSON key, is set in code and
 * defaults to false.
 */
package com.belvovia.belvovia.data.network.model.response

import com.belvovia.belvovia.ui.tournaments.details.registration.free.teamMembers.TournamentTeamMembersAdapter.TeamMemberUiModel
import com.google.gson.annotations.SerializedName

data class MemberResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("full_name")
    val fullName: String?,
    @SerializedName("avatar")
    val avatar: String?,
    var captain: Boolean = false
) {
    /**
     * Chooses the captain model or the plain member model by the captain flag, and a null id
     * becomes 0L.
     */
    fun convertToTeamMemberUiModel(): TeamMemberUiModel =
        if (captain) TeamMemberUiModel.CapitanUiModel(id?.toLong() ?: 0L, avatar, fullName)
        else TeamMemberUiModel.MemberUiModel(id?.toLong() ?: 0L, avatar, fullName, captain)
}
