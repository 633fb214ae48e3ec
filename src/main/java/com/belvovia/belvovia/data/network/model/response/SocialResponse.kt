/*
 * Describes one linked social account from JSON: its id, whether it is primary, and its URL, all
 * nullable.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class SocialResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("primary")
    val primary: Boolean?,
    @SerializedName("url")
    val url: String?,
)
