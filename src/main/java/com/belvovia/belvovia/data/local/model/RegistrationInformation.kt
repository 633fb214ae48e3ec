/*
 * Holds a user's registration answers as one mutable record, with keys for Gson serialization set
 * by the SerializedName annotations, and a toString that lists the filled-in answers. Most
 * optional fields start as null, but hasRegions starts as false and avatar starts as Uri.EMPTY.
 * Some keys differ from the property names: isVkontakte uses "isVk", cityId uses "city_id", and
 * countryCode uses "cityCode". weight and height have no annotation, so Gson keys them by their
 * property names.
 */
package com.belvovia.belvovia.data.local.model

import android.net.Uri
import com.google.gson.annotations.SerializedName

/**
 * The var properties can be changed on one shared instance. The val properties can only be set
 * through the constructor or copy().
 */
data class RegistrationInformation(
    @SerializedName("regTypeChosen") val regTypeChosen: Boolean = false,
    @SerializedName("isCorporate") val isCorporate: Boolean? = null,
    @SerializedName("isLoginViaEmail") val isLoginViaEmail: Boolean? = null,
    @SerializedName("isFacebook") val isFacebook: Boolean? = null,
    @SerializedName("isVk") var isVkontakte: Boolean? = null,
    @SerializedName("isGoogle") var isGoogle: Boolean? = null,
    @SerializedName("isEmail") val isEmail: Boolean? = null,
    @SerializedName("userEmail") var userEmail: String? = null,
    @SerializedName("userPhoneNumber") var userPhoneNumber: String? = null,
    @SerializedName("userPassword") var userPassword: String? = null,
    @SerializedName("accessCode") val accessCode: String? = null,
    @SerializedName("userFirstName") var userFirstName: String? = null,
    @SerializedName("hasRegions") val hasRegions: Boolean? = false,
    @SerializedName("userLastName") var userLastName: String? = null,
    @SerializedName("userGender") var userGender: String? = null,
    @SerializedName("userSocialProvider") var userSocialProvider: String? = null,
    @SerializedName("userSocialToken") var userSocialToken: String? = null,
    @SerializedName("city_id") var cityId: Int? = null,
    @SerializedName("city_region_id") var cityRegionId: Int? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("region") var region: String? = null,
    @SerializedName("cityCode") val countryCode: String? = null,
    @SerializedName("avatar") var avatar: Uri = Uri.EMPTY,
    @SerializedName("hasOpenedStrava") val hasOpenedStrava: Boolean? = null,
    @SerializedName("dateOfBirth") var dateOfBirth: String? = null,
    @SerializedName("tournamentId") val tournamentId: Int? = null,
    @SerializedName("subdivision") val subdivision: String? = null,
    @SerializedName("personnelNumber") val personnelNumber: Int? = null,
    var weight: Float? = null,
    var height: Float? = null
) {

    // Each line is included only while all the fields before it are filled in
    override fun toString(): String {
        // The chain stops at the first null or empty field in the order email, password, phone,
        // first name, last name, gender, birth date, city, region. For example, with email "a",
        // password "p" and an empty phone, the result is "Email - a\nPassword - p\n". With an
        // empty email, the result is "". Every line ends with "\n" except the region line, which
        // is passed through trimIndent.
        val s = if (!userEmail.isNullOrEmpty()) {
            "Email - $userEmail\n" + if (!userPassword.isNullOrEmpty()) {
                "Password - $userPassword\n" + if (!userPhoneNumber.isNullOrEmpty()) {
                    "Phone number - $userPhoneNumber\n" + if (!userFirstName.isNullOrEmpty()) {
                        "Name - $userFirstName\n" + if (!userLastName.isNullOrEmpty()) {
                            "Last name - $userLastName\n" + if (!userGender.isNullOrEmpty()) {
                                "Gender - $userGender\n" + if (!dateOfBirth.isNullOrEmpty()) {
                                    "Birth date - $dateOfBirth\n" + if (!city.isNullOrEmpty()) {
                                        "City - $city\n" + if (!region.isNullOrEmpty()) {
                                            "Region - $region".trimIndent()
                                        } else {
                                            ""
                                        }
                                    } else {
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            } else {
                ""
            }
        } else {
            ""
        }
        return s
    }

    // Because this is declared in the body and not in the constructor, equals, hashCode and
    // componentN ignore it. Each copy() starts it at false again.
    var manualAvatar : Boolean = false

}
