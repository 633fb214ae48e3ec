/*
 * A sign-up body whose Kotlin names differ from the JSON keys set by SerializedName; for example,
 * userFirstName goes out as first_name. Most fields are nullable, but the city region id, social
 * provider and social token must be non-null.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class RegistrationRequest(
    @SerializedName("email")
    val userEmail: String?,
    @SerializedName("phone")
    val userPhone: String?,
    @SerializedName("password")
    val userPassword: String?,
    @SerializedName("first_name")
    val userFirstName: String?,
    @SerializedName("last_name")
    val userLastName: String?,
    @SerializedName("date_of_birth")
    val userBirthDate: String?,
    @SerializedName("gender")
    val userGender: String?,
    @SerializedName("city_id")
    val userCirtyId: Int?,
    @SerializedName("city_region_id")
    val userCityRegionId: Int,
    @SerializedName("social_provider")
    val userSocialProvider: String,
    @SerializedName("social_token")
    val userSocialToken: String
)
