/*
 * Describes a user profile received from the network, with Gson filling each property from the
 * JSON key named in its SerializedName annotation. Nested objects such as rating, location,
 * socials, settings and company map into their own response classes, and friends reuses this same
 * class, so one profile can carry a list of other profiles. Every property is nullable, so a key
 * missing from the payload ends up as null.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * weight, height and bonuses have no SerializedName, so Gson matches them to JSON keys spelled
 * exactly like the property names.
 */
data class ProfileResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("full_name")
    val fullName: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("date_of_birth")
    val dateOfBirth: Date?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("age")
    val age: Int?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("isFriend")
    val isFriend: Boolean?,
    @SerializedName("friendRequest")
    val friendRequest: Boolean?,
    @SerializedName("rating")
    val rating: RatingSimpleResponse?,
    @SerializedName("awardCount")
    val awardCount: Int?,
    @SerializedName("likeCount")
    val likeCount: Int?,
    @SerializedName("friendsCount")
    val friendsCount: Int?,
    @SerializedName("friends")
    val friends: List<ProfileResponse>?,
    @SerializedName("location")
    val location: CountryCityRegionAddressResponse?,
    @SerializedName("socials")
    val socials: SocialsResponse?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("email_confirm")
    val emailConfirm: Boolean?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("referral_link")
    val referralLink: String?,
    @SerializedName("settings")
    val settings: ProfileSettingsResponse?,
    @SerializedName("approve_requested")
    val approveRequested: Boolean?,
    @SerializedName("company")
    val company: ProfileCompanyResponse?,
    @SerializedName("timezone")
    val timezone: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("distance_unit")
    val distanceUnit: String?,
    @SerializedName("sport_category")
    val sportCategory: String?,
    @SerializedName("participation_type")
    val participationType: String?,
    val weight: Float?,
    val height: Float?,
    val bonuses: Int?
)
