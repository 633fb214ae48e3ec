/*
 * Gson-parsed challenge team that is Parcelable, so it can be passed in an Intent or Bundle.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every field except id is nullable, so JSON keys that are absent leave those fields null.
 */
@Parcelize
data class ChallengeTeam(
    val id: Int,
    val name: String?,
    @SerializedName("chat_url")
    val chatUrl: String?,
    val logo: String?,
    val progress: Map<String, GoalProgress>?,
    val members: List<ChallengeMember>?,
) : Parcelable
