/*
 * The body for tournament registration. Every field but fields defaults to null, and fields starts
 * as an empty Fields. createTeam is a var, so it can be set after construction.
 */
package com.belvovia.belvovia.data.network.model.request

import com.belvovia.belvovia.data.network.model.response.CreateTeam
import com.belvovia.belvovia.data.network.model.response.Fields
import com.google.gson.annotations.SerializedName

data class RegisterTournamentRequest(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("fields")
    val fields: Fields = Fields(),
    @SerializedName("create_team")
    var createTeam: CreateTeam? = null,
    @SerializedName("package_id")
    val packageId: Int? = null,
    @SerializedName("tariff")
    val tariff: String? = null,
    @SerializedName("access_code")
    val tournamentRegCode: String? = null
) {
    /**
     * Reads the same value as tournamentRegCode, which Gson writes as access_code. This property
     * has no backing field, so Gson does not write it a second time.
     */
    val accessCode: String?
        get() = tournamentRegCode
}
