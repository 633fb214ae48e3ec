/*
 * Holds one tournament as parsed from a JSON response by Gson, with each property bound to a JSON
 * key through its SerializedName annotation. The keys mix snake_case and camelCase, so the
 * annotations, not the Kotlin names, decide the match. Every property is nullable, so a key absent
 * from the payload comes through as null rather than failing the parse. Nested members, likes,
 * standings, teams and leagues are parsed into the imported response types. The icons field stays
 * a raw JsonElement, so its shape is left for later code to read.
 */
package com.belvovia.belvovia.data.network.model

import com.belvovia.belvovia.data.network.model.response.InnerLikeResponse
import com.belvovia.belvovia.data.network.model.response.LeagueResponse
import com.belvovia.belvovia.data.network.model.response.TeamsItem
import com.belvovia.belvovia.data.network.model.response.TopFiveUserInner
import com.belvovia.belvovia.data.network.model.response.TournamentInnerStandingResponse
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Renaming a Kotlin property is safe for parsing as long as its SerializedName value is kept. The
 * four DateTime fields are Joda types, and Gson has no built-in reader for them, so they parse
 * only through whatever DateTime adapter the Gson instance has registered. The standings field is
 * a map keyed by the JSON object's string keys.
 */
data class TournamentNetwork(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("photo_id")
    val photoId: Int?,
    @SerializedName("date_start")
    val dateStart: DateTime?,
    @SerializedName("date_end")
    val dateEnd: DateTime?,
    @SerializedName("register_till")
    val registerTill: DateTime?,
    @SerializedName("created_at")
    val createdAt: DateTime?,
    @SerializedName("price")
    val price: Int?,
    @SerializedName("price_tip")
    val priceTip: String?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("accepts_results")
    val isAcceptResults: Boolean?,
    @SerializedName("rules")
    val rules: String?,
    @SerializedName("mobile_photo_id")
    val mobilePhotoId: Int?,
    @SerializedName("is_corporated")
    val isCorporated: Boolean?,
    @SerializedName("stats")
    val stats: TournamentStatistics?,
    @SerializedName("isOpenedForParticipation")
    val isOpenedForParticipation: Boolean?,
    @SerializedName("likesCount")
    val likeCount: Int?,
    @SerializedName("commentsCount")
    val commentsCount: Int?,
    @SerializedName("originalPhotoUrl")
    val originalPhotoUrl: String?,
    @SerializedName("mobilePhotoUrl")
    val mobilePhotoUrl: String?,
    @SerializedName("icons")
    val icons: JsonElement?,
    @SerializedName("isParticipatedBy")
    val isParticipatedBy: Boolean?,
    @SerializedName("members_snippet")
    val membersSnippet: List<TopFiveUserInner>?,
    @SerializedName("likes")
    val likes: List<InnerLikeResponse>?,
    @SerializedName("liked")
    val liked: Boolean?,
    @SerializedName("standings")
    val standings: Map<String, TournamentInnerStandingResponse>?,
    @SerializedName("teams")
    val teams: List<TeamsItem>?,
    @SerializedName("leagues")
    val leagues: List<LeagueResponse>?,
)
