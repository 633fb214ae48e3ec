/*
 * A challenge summary as Gson decodes it, mapping snake_case date and membership keys and "new"
 * onto isNew. It carries likes, comments, a handler and a required goals list, but no members or
 * teams.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ChallengeResponse(
    val id: Int?,
    val name: String?,
    @SerializedName("date_start") val dateStart: String?,
    @SerializedName("date_end") val dateEnd: String?,
    val status: String?,
    val access: String?,
    val photo: String?,
    val likesCount: Int?,
    val commentsCount: Int?,
    val liked: Boolean?,
    val goals: List<GoalResponse>,
    val type: ChallengeType?,
    val progress: Float?,
    @SerializedName("is_member") val isMember: Boolean?,
    val memberCount: Int?,
    @SerializedName("new") val isNew: Boolean,
    val handler: String?
)
