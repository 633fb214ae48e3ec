/*
 * Describes a user profile in which every field defaults to null, so a partly known user can be
 * built.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so the object can travel in Android bundles and
 * intents.
 */
@Parcelize
data class User(
    val id: Int? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val fullName: String? = null,
    val age: String? = null,
    val gender: String? = null,
    val avatar: String? = null,
    val lastOnline: String? = null,
    val location: CountryCityRegionAddress? = null
) : Parcelable
