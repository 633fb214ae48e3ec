/*
 * Describes a city whose fields are all optional and default to null, so City() with no arguments
 * is valid.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so a City can be put into a Bundle or Intent.
 */
@Parcelize
data class City(
    val id: Int? = null,
    val regionId: Int? = null,
    val countryCode: String? = null,
    val fullName: String? = null,
    val nameCode: String? = null,
    val hasRegions: Boolean? = null,
    val federalDistrictId: Int? = null
) : Parcelable
