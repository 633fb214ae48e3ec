/*
 * Describes a team list entry from JSON, mapping snake_case keys such as "captain_id" and
 * "members_snippet" to camelCase properties, all non-nullable.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class TeamsItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("captain_id")
    val captainId: Int,
    @SerializedName("member_count")
    val memberCount: Int,
    @SerializedName("members_snippet")
    val membersSnippet: List<MembersSnippet>,
    @SerializedName("name")
    val name: String,
    @SerializedName("photo")
    val photo: String
)
