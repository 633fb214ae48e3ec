/*
 * Profile setting flags that Gson parses from JSON.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the dotted, hyphenated JSON keys, which Kotlin property names cannot spell.
 */
data class ProfileSettingsResponse(
    @SerializedName("event.price-free-auto-membership")
    val autoMember: Boolean?,
    @SerializedName("privacy.hide-routes")
    val hideRoutes: Boolean?
)
