/*
 * Collects the SocialResponse entries for the vkontakte, facebook and google keys of one JSON
 * object; a missing key leaves its field null.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class SocialsResponse(
    @SerializedName("vkontakte")
    val vkontakte: SocialResponse?,
    @SerializedName("facebook")
    val facebook: SocialResponse?,
    @SerializedName("google")
    val google: SocialResponse?
)
