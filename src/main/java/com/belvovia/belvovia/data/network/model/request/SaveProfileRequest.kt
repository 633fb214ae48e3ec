/*
 * The profile update body, with every field nullable and mutable so callers can fill it in steps.
 * equalsProfile builds a request from a Profile through createFromProfile and compares the two
 * with data-class equality, reporting whether every field matches what that profile would produce.
 */
package com.belvovia.belvovia.data.network.model.request

import com.belvovia.belvovia.domain.model.Profile
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class SaveProfileRequest(
    @SerializedName("first_name")
    var fullName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("gender")
    var sex: String? = null,
    @SerializedName("date_of_birth")
    var dateOfBirth: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("language")
    var languageCode: String? = null,
    @SerializedName("distance_unit")
    var distanceUnit: String? = null,
    @SerializedName("timezone")
    var timezone: String? = null,
    @SerializedName("country_id")
    var countryId: Int? = null,
    @SerializedName("city_id")
    var cityId: Int? = null,
    @SerializedName("city_region_id")
    var regionId: Int? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("postcode")
    var postCode: String? = null,
    @SerializedName("company_id")
    var companyId: Int? = null,
    @SerializedName("height")
    var height: Float? = null,
    @SerializedName("weight")
    var weight: Float? = null,
    @SerializedName("settings")
    var settings: SaveProfileSettingsRequest? = null
) {
    /**
     * The shorter form for personal fields. It leaves phone, timezone, country, city, region,
     * address, postcode and company null. firstName fills fullName and genderId fills sex.
     */
    constructor(
        firstName: String?,
        lastName: String?,
        birthday: String?,
        genderId: String?,
        height: Float?,
        weight: Float?,
        email: String?,
        languageId: String?,
        distanceType: String?,
        settings: SaveProfileSettingsRequest?
    ) : this(
        fullName = firstName,
        lastName = lastName,
        sex = genderId,
        dateOfBirth = birthday,
        email = email,
        languageCode = languageId,
        distanceUnit = distanceType,
        height = height,
        weight = weight,
        settings = settings
    )

    /**
     * createFromProfile leaves dateOfBirth null, so it is set here: day.month.year when the
     * profile has a birth date, null otherwise. Equality covers every primary-constructor
     * property, so a request built with the short constructor matches only a profile whose phone,
     * location and company fields are also null.
     */
    fun equalsProfile(profile: Profile): Boolean =
        this == createFromProfile(profile).also { it.dateOfBirth = profile.dateOfBirth?.let { formatDate(profile) } }

    companion object {
        /**
         * Null profile settings become a settings request with both flags false, never null
         * settings. Timezone, location and company are reduced to their ids and texts.
         */
        fun createFromProfile(profile: Profile) = SaveProfileRequest(
            fullName = profile.firstName,
            lastName = profile.lastName,
            sex = profile.sex,
            email = profile.email,
            phone = profile.phone,
            languageCode = profile.language,
            distanceUnit = profile.distanceUnit,
            timezone = profile.timezone?.id,
            countryId = profile.location?.country?.id,
            cityId = profile.location?.city?.id,
            regionId = profile.location?.region?.id,
            address = profile.location?.address,
            postCode = profile.location?.postCode,
            companyId = profile.company?.company?.id,
            height = profile.height,
            weight = profile.weight,
            settings = SaveProfileSettingsRequest(
                autoMembership = profile.settings?.autoMember ?: false,
                hideRoutes = profile.settings?.hideRoutes ?: false
            )
        )

        /**
         * Day and month are not zero-padded, so a single-digit day or month prints as one digit.
         */
        private fun formatDate(profile: Profile): String {
            // DateTime applies the default time zone, so the printed day follows that zone.
            // equalsProfile only calls this when dateOfBirth is set.
            val dateTime = DateTime(profile.dateOfBirth?.time)
            // monthOfYear is 1-based, so the third month prints as 3.
            return "${dateTime.dayOfMonth}.${dateTime.monthOfYear}.${dateTime.year}"
        }
    }
}
