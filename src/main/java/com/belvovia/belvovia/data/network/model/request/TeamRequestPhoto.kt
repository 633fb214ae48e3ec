/*
 * Adds photo_id to the team body. Its own name and league copies are transient, so Gson writes
 * them once, from the TeamRequest fields.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class TeamRequestPhoto(
    @Transient
    @SerializedName("name")
    val namePhoto: String,
    @Transient
    @SerializedName("league_id")
    val leagueIdPhoto: Int?,
    @SerializedName("photo_id")
    val photoId: String,
) :TeamRequest(namePhoto,leagueIdPhoto)
